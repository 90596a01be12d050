/*
 * Robolectric tests of RecurrenceCalculator: getNextAlarmTime takes start, repeat end, repeat
 * kind, repeat option, lead index and lunar flag, in the order AlarmReceiver uses, and
 * setNextAlarm arms the alarm manager from the ALARM rows. Because the result depends on the
 * current time, most checks bound the answer to a window after now instead of comparing exact
 * values.
 */
package com.ralrazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** RecurrenceCalculator: the next alarm time of each repeat rule, and the alarm it registers. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesAlarmTest {
	static final long DAY = CoreRulesScheduleTest.DAY;
	final RecurrenceCalculator calc = new RecurrenceCalculator();

	/**
	 * Same helper as the schedule test: a 1-based month, hour precision.
	 */
	static long t(int y, int m, int d, int h) {
		return CoreRulesScheduleTest.t(y, m, d, h);
	}

	static Calendar cal(long millis) {
		return CalendarUtils.toCalendar(millis);
	}

	@Test
	public void leadIndexIsSubtractedFromAFutureStart() {
		// A start 30 days away keeps even a 7-day lead in the future; lead index 1 takes 5 minutes
		// and index 14 takes 7 days.
		long start = System.currentTimeMillis() + 30 * DAY;
		assertEquals(start - 5 * 60000L, calc.getNextAlarmTime(start, 0, 0, "", 1, 0));
		assertEquals(start - 7 * DAY, calc.getNextAlarmTime(start, 0, 0, "", 14, 0));
	}

	@Test
	public void eachRepeatMovesAPastStartToTheNextOccurrence() {
		long now = System.currentTimeMillis();
		// Kind 1 with option "2" repeats every 2 days, so the answer is the first occurrence after
		// now: at most one period later and a whole number of periods after the start.
		long daily = calc.getNextAlarmTime(t(2020, 1, 1, 10), 0, 1, "2", 0, 0);
		assertTrue(daily > now && daily - 2 * DAY <= now);
		assertEquals(0, (daily - t(2020, 1, 1, 10)) % (2 * DAY));

		// 2020-01-06 is a Monday; with days 1 and 3 the longest gap, Wednesday to Monday, is 5
		// days.
		long weekly = calc.getNextAlarmTime(t(2020, 1, 6, 10), 0, 2, "1#1;3", 0, 0);
		int dow = cal(weekly).get(Calendar.DAY_OF_WEEK);
		assertTrue(weekly > now && weekly - 5 * DAY <= now);
		assertTrue(dow == Calendar.MONDAY || dow == Calendar.WEDNESDAY);

		// Every 31st is at most 61 days from the next one (March 31 to May 31), hence the 62-day
		// bound.
		long monthly = calc.getNextAlarmTime(t(2020, 1, 31, 10), 0, 3, "1#0", 0, 0);
		assertTrue(monthly > now && monthly - 62 * DAY <= now);
		assertEquals(31, cal(monthly).get(Calendar.DATE));

		// A February 29 start only recurs in leap years, so the next one can be up to four years
		// off.
		long yearly = calc.getNextAlarmTime(t(2020, 2, 29, 10), 0, 4, "0", 0, 0);
		assertTrue(yearly > now && yearly - 4 * 366 * DAY <= now);
		assertEquals(29, cal(yearly).get(Calendar.DATE));
		assertEquals(Calendar.FEBRUARY, cal(yearly).get(Calendar.MONTH));
	}

	@Test
	public void repeatEndBeforeTheNextOccurrenceGivesZero() {
		// Every daily occurrence before the repeat end is already past, so 0 comes back;
		// AlarmReceiver deletes an alarm whose next time is not after now.
		assertEquals(0, calc.getNextAlarmTime(t(2020, 1, 1, 10), t(2021, 1, 1, 0), 1, "1", 0, 0));
	}

	@Test
	public void lunarYearlyFindsTheNextLunarAnniversary() throws Exception {
		long now = System.currentTimeMillis();
		// lunar rows keep the lunar digits (8/15) in DATEFR
		long next = calc.getNextAlarmTime(t(2000, 8, 15, 0), 0, 4, "0", 0, 1);
		int[] lunar = LunarCalendar.toLunarFields(next);
		assertArrayEquals(new int[] {8, 15, 0}, new int[] {lunar[1], lunar[2], lunar[3]});
		assertTrue(next > now && next - 390 * DAY <= now);
		// no lunar month has a 31st: the search ends and keeps the start
		assertEquals(t(2000, 1, 31, 0), (long) CompletableFuture.supplyAsync(
				() -> calc.getNextAlarmTime(t(2000, 1, 31, 0), 0, 4, "0", 0, 1)).get(30, TimeUnit.SECONDS));
	}

	@Test
	public void setNextAlarmRegistersTheEarliestFutureAlarmAndCancelsWhenNoneIsLeft() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		CalendarDao dao = TestDatabase.fresh();
		long now = System.currentTimeMillis();
		// Insert order assigns IDs 1, 2 and 3; the past row is skipped and the earliest future
		// row, ID 3 with SID 30 and lead 3, must be armed at now plus one day.
		addAlarm(dao, 10, now - DAY, 1);
		addAlarm(dao, 20, now + 2 * DAY, 2);
		addAlarm(dao, 30, now + DAY, 3);
		calc.setNextAlarm(c);

		ShadowAlarmManager am = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = am.peekNextScheduledAlarm();
		assertEquals(now + DAY, alarm.triggerAtTime);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("ALARM_ALERT", intent.getAction());
		assertEquals(3, intent.getIntExtra("ID", -1));
		assertEquals(30, intent.getIntExtra("SID", -1));
		assertEquals(3, intent.getIntExtra("OPTION", -1));

		// With every row deleted, setNextAlarm must leave nothing scheduled.
		for (int id = 1; id <= 3; id++) dao.deleteAlarm(id);
		calc.setNextAlarm(c);
		assertEquals(0, am.getScheduledAlarms().size());
	}

	/**
	 * The ID is left unset so insertAlarm assigns it.
	 */
	static void addAlarm(CalendarDao dao, int sid, long time, int lead) {
		DateCell a = new DateCell();
		a.setScheduleId(sid);
		a.setTimeMillis(time);
		a.setLeadIndex(lead);
		dao.insertAlarm(a);
	}
}
