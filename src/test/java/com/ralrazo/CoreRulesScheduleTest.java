package com.ralrazo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CalendarDao.getSchedules' expansion rules and queryTodos' paging, on a real database. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesScheduleTest {
	static final long DAY = 86400000L;
	CalendarDao dao;

	static long t(int y, int m, int d, int h) {
		// createCalendar takes a 0-based month, so the 1-based month of the tests is lowered by
		// one.
		return CalendarUtils.createCalendar(y, m - 1, d, h, 0, 0).getTimeInMillis();
	}

	@Before
	public void setUp() throws Exception {
		dao = TestDatabase.fresh();
		Context c = RuntimeEnvironment.getApplication();
		// Emptying SCHEDULE means each test sees only the rows it adds.
		CalendarDbHelper.getInstance(c).getWritableDatabase().delete("SCHEDULE", null, null);
	}

	void add(String title, long from, long to, int repeat, String repeat2, long end, int lunar) {
		Schedule s = new Schedule();
		s.setTitle(title);
		s.setStartMillis(from);
		s.setEndMillis(to);
		s.setRepeat(repeat);
		s.setRepeatOption(repeat2);
		s.setRepeatEnd(end);
		s.setLunar(lunar);
		dao.insertSchedule(s);
	}

	void add(String title, int y, int m, int d, int repeat, String repeat2) {
		// A one-hour event, 10:00 to 11:00, solar, with no repeat end.
		add(title, t(y, m, d, 10), t(y, m, d, 11), repeat, repeat2, 0, 0);
	}

	static String text(List<Schedule> list) {
		List<String> out = new ArrayList<String>();
		for (Schedule s : list) out.add(s.getTitle() + " " + CalendarUtils.formatDate(s.getStartMillis()));
		return out.toString();
	}

	String days(int y, int m, int d, int n) {
		return text(dao.getSchedules(y, m, d, n * DAY));
	}

	String month(int y, int m) {
		return text(dao.getSchedules(y, m, -1, 0));
	}

	@Test
	public void oneOffShowsOnlyInsideTheWindow() {
		add("a", 2024, 6, 5, 0, "");
		// The window is the one day asked for, so neither neighbouring day sees the event.
		assertEquals("[a 2024.6.5]", days(2024, 6, 5, 1));
		assertEquals("[]", days(2024, 6, 4, 1));
		assertEquals("[]", days(2024, 6, 6, 1));
	}

	@Test
	public void timedEventFromAfternoonToMorningSpansTwoDays() {
		// 2024-06-04 is a Tuesday, and option "1" repeats on the start's weekday; the 6/11 copy
		// runs from 15:00 to 9:00 on 6/12, so it spans two days and shows in the 6/12 window with
		// its 6/11 start.
		add("w", t(2024, 6, 4, 15), t(2024, 6, 5, 9), 2, "1", 0, 0);
		List<Schedule> list = dao.getSchedules(2024, 6, 12, DAY);
		assertEquals("[w 2024.6.11]", text(list));
		assertEquals(2, list.get(0).getDayCount());
	}

	@Test
	public void dailyEveryNDays() {
		add("d", 2024, 6, 3, 1, "3");
		// Every 3 days from 6/3 gives 6/3, 6/6, 6/9, 6/12, 6/15 and so on; the 6/10 to 6/16 window
		// holds 6/12 and 6/15.
		assertEquals("[d 2024.6.12, d 2024.6.15]", days(2024, 6, 10, 7));
	}

	@Test
	public void weeklyOnListedWeekdaysAndOnTheStartsWeekday() {
		// 6/3 is a Monday; "2#1;3" gives Mondays and Wednesdays every second week, so July starts
		// four weeks later on 7/1, while b's "1" gives every Thursday.
		add("a", 2024, 6, 3, 2, "2#1;3");
		add("b", 2024, 6, 6, 2, "1");
		assertEquals("[a 2024.7.1, a 2024.7.3, a 2024.7.15, a 2024.7.17, a 2024.7.29, a 2024.7.31,"
				+ " b 2024.7.4, b 2024.7.11, b 2024.7.18, b 2024.7.25]", month(2024, 7));
	}

	@Test
	public void monthlyOnTheSameDateSkipsShortMonthsAndOnTheSameNthWeekday() {
		// With a 2024 February of 29 days and an April of 30, the 91 days from February 1 hold
		// only the March 31; b starts on the second Tuesday of June, so it falls on 7/9 and 8/13.
		add("a", 2024, 1, 31, 3, "1#0");
		add("b", 2024, 6, 11, 3, "1#1");
		assertEquals("[a 2024.3.31]", days(2024, 2, 1, 91));
		assertEquals("[a 2024.7.31, a 2024.8.31, b 2024.7.9, b 2024.8.13]", days(2024, 7, 1, 62));
	}

	@Test
	public void yearlyOnTheSameDateAndOnTheSameNthWeekday() {
		// 2020-05-10 is the second Sunday of May, which in 2024 is 5/12; the February 29 series
		// has no 2023 date.
		add("a", 2020, 2, 29, 4, "0");
		add("b", 2020, 5, 10, 4, "1");
		assertEquals("[]", month(2023, 2));
		assertEquals("[a 2024.2.29]", month(2024, 2));
		assertEquals("[b 2024.5.12]", month(2024, 5));
	}

	@Test
	public void lunarYearlyFallsOnThatYearsSolarDate() {
		// lunar rows keep the lunar digits (8/15) in DATEFR
		add("l", t(2000, 8, 15, 0), t(2000, 8, 15, 0), 4, "0", 0, 1);
		assertEquals("[l 2024.9.17]", month(2024, 9));
		assertEquals("[l 2025.10.6]", month(2025, 10));
	}

	@Test
	public void repeatEndStopsTheSeries() {
		// The repeat end at 6/6 00:00 comes before the 6/6 10:00 occurrence, so the series stops
		// after 6/5.
		add("d", t(2024, 6, 3, 10), t(2024, 6, 3, 11), 1, "1", t(2024, 6, 6, 0), 0);
		assertEquals("[d 2024.6.3, d 2024.6.4, d 2024.6.5]", month(2024, 6));
	}

	@Test
	public void categoryFilterIsAppliedToTheRows() {
		add("", 2024, 6, 3, 0, "");
		add("b", 2024, 6, 3, 0, "");
		// The extra clause filters rows before expansion, so the blank-titled schedule disappears.
		assertEquals("[b 2024.6.3]", text(dao.getSchedules(2024, 6, 3, DAY, "TITLE <> ''")));
	}

	@Test
	public void todoPagesHoldEachRowOnce() {
		for (int i = 0; i < 60; i++) {
			EventRecord r = new EventRecord();
			r.setTitle("t" + i);
			dao.insertTodo(r);
		}
		Set<Integer> ids = new HashSet<Integer>();
		int rows = 0;
		for (int page = 1; page <= 3; page++) {
			for (EventRecord r : dao.queryTodos(null, "ID", page)) {
				ids.add(r.getId());
				rows++;
			}
		}
		assertEquals(60, rows);
		assertEquals(60, ids.size());
	}
}
