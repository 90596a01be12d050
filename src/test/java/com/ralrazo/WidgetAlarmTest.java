/*
 * Tests alarm firing end to end. save() writes a schedule plus one alarm row timed by
 * RecurrenceCalculator; the tests then either let the shadow AlarmManager fire the armed alarm or
 * send the ALARM_ALERT broadcast themselves. Each case checks the notification that appears and
 * what happens to the alarm row: moved to the next occurrence and armed again, or deleted when
 * none remains. WidgetJobsTest.resetDb gives each test an empty SCHEDULE table.
 */
package com.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** AlarmReceiver: the "ALARM_ALERT" broadcast notifies and moves the alarm on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetAlarmTest {
	/**
	 * One day in milliseconds, the step of a daily repeat.
	 */
	static final long DAY = 86400000L;
	final RecurrenceCalculator calc = new RecurrenceCalculator();
	Context ctx;
	CalendarDao db;
	ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		WidgetJobsTest.resetDb();
		ctx = RuntimeEnvironment.getApplication();
		db = new CalendarDao(ctx);
		alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	}

	/** Stores an event with one alarm as the event form's save does; returns {alarm ID, schedule ID}. */
	int[] save(String title, long start, int repeat, String rule, long end, int lunar) {
		Schedule s = new Schedule();
		s.setTitle(title);
		s.setStartMillis(start);
		s.setEndMillis(start + 3600000L);
		s.setRepeat(repeat);
		s.setRepeatOption(rule);
		s.setRepeatEnd(end);
		s.setLunar(lunar);
		int sid = db.insertSchedule(s);
		DateCell c = new DateCell();
		c.setScheduleId(sid);
		// The first alarm time comes from the same calculator the tests later compare with, with 0
		// as the fifth argument at every call here.
		c.setTimeMillis(calc.getNextAlarmTime(start, end, repeat, rule, 0, lunar));
		db.insertAlarm(c);
		// The alarm id is read back by schedule id, since insertAlarm's return value is not used.
		return new int[] { db.queryAlarms("SID=" + sid, null).get(0).getId(), sid };
	}

	void fire(int[] alarm) {
		// The extras carry the alarm row id, its schedule id and OPTION 0.
		ctx.sendBroadcast(new Intent("ALARM_ALERT").putExtra("ID", alarm[0]).putExtra("SID", alarm[1]).putExtra("OPTION", 0));
		WidgetJobsTest.idle();
	}

	/** The alarm row's TIME, or -1 once the row is gone. */
	long time(int[] alarm) {
		List<DateCell> rows = db.queryAlarms("ID=" + alarm[0], null);
		return rows.isEmpty() ? -1 : rows.get(0).getTimeMillis();
	}

	List<Notification> notes() {
		return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void firedAlarmShowsTheTitleAndRegistersTheNextOccurrence() throws Exception {
		// One second ahead, so the alarm is still in the future when setNextAlarm arms it.
		long start = System.currentTimeMillis() + 1000;
		// Repeat 1 with rule "1" repeats daily, as the start + DAY assertions below show.
		int[] daily = save("Standup", start, 1, "1", 0, 0);
		calc.setNextAlarm(ctx);
		ScheduledAlarm armed = alarms.peekNextScheduledAlarm();
		assertEquals(start, armed.triggerAtTime);
		assertEquals("ALARM_ALERT", shadowOf(armed.operation).getSavedIntent().getAction());

		while (System.currentTimeMillis() <= start) Thread.sleep(20);
		alarms.fireAlarm(armed);
		WidgetJobsTest.idle();
		Notification n = notes().get(0);
		assertEquals("Standup", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.ic_stat_notify_calendar, n.getSmallIcon().getResId());
		// Both vibrate and sound are on by default; the other test turns vibration off.
		assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND, n.defaults);
		assertEquals(start + DAY, time(daily));
		assertEquals(start + DAY, alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void alarmWithoutALaterTimeIsDroppedAndALunarOneFollowsTheLunarDate() {
		// With optAlarmVibe off, only the sound default is expected.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("optAlarmVibe", false).commit();
		long past = System.currentTimeMillis() - 1000;
		// A past start with no repeat has no later time, so firing deletes the row and leaves
		// nothing armed, yet the notification is still shown.
		int[] once = save("Dentist", past, 0, "", 0, 0);
		fire(once);
		assertEquals(-1, time(once));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(1, notes().size());
		assertEquals(Notification.DEFAULT_SOUND, notes().get(0).defaults);

		// lunar 8/15, its digits kept in DATEFR
		long lunarStart = CalendarUtils.createCalendar(2000, 7, 15, 9, 0, 0).getTimeInMillis();
		int[] lunar = save("Chuseok", lunarStart, 4, "0", 0, 1);
		fire(lunar);
		String day = CalendarUtils.formatDate(time(lunar));
		// The moved alarm must match the lunar calculation and differ from the solar one for the
		// same start.
		assertEquals(CalendarUtils.formatDate(calc.getNextAlarmTime(lunarStart, 0, 4, "0", 0, 1)), day);
		assertNotEquals(CalendarUtils.formatDate(calc.getNextAlarmTime(lunarStart, 0, 4, "0", 0, 0)), day);
		assertEquals(time(lunar), alarms.peekNextScheduledAlarm().triggerAtTime);
	}
}
