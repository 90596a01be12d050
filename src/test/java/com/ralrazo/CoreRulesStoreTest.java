/*
 * Checks the lunar-solar conversions and what CalendarDao finds in a new database and in one
 * upgraded from version 9. Each test starts from TestDatabase.fresh(). The upgrade test then
 * writes its own old-format database under the name the DAO opens, before it builds a CalendarDao.
 * The DAO then finds that file and upgrades it.
 */
package com.ralrazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LunarCalendar's conversions and CalendarDbHelper's creation and upgrades. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesStoreTest {
	/**
	 * Application context, set before each test and used both to open the raw database and to
	 * build the DAO.
	 */
	Context c;

	@Before
	public void setUp() throws Exception {
		// JUnit runs this before every test, so each test starts from TestDatabase.fresh() rather
		// than from the rows the previous test left.
		TestDatabase.fresh();
		c = RuntimeEnvironment.getApplication();
	}

	@Test
	public void lunarDatesConvertBothWaysAndFlagTheLeapMonth() {
		// The solar month argument counts from 0 and the returned lunar month from 1, so (2024, 1,
		// 10), which is 10 February, gives lunar 2024.1.1. The fourth field is 1 only for a leap
		// month, as for 22 March 2023 at the start of the leap second month.
		assertArrayEquals(new int[] {2024, 1, 1, 0}, LunarCalendar.toLunarFieldsFromSolar(2024, 1, 10));
		assertArrayEquals(new int[] {2024, 8, 15, 0}, LunarCalendar.toLunarFieldsFromSolar(2024, 8, 17));
		assertArrayEquals(new int[] {2023, 2, 1, 1}, LunarCalendar.toLunarFieldsFromSolar(2023, 2, 22));
		// lunarToCalendar takes a 0-based lunar month, so (2024, 0, 1) is lunar new year, printed
		// as 2024.2.10. (2023, 1, 1) gives the ordinary second month, a month before the leap one
		// checked above.
		assertEquals("2024.2.10", CalendarUtils.formatDate(LunarCalendar.lunarToCalendar(2024, 0, 1)));
		assertEquals("2024.9.17", CalendarUtils.formatDate(LunarCalendar.lunarToCalendar(2024, 7, 15)));
		assertEquals("2023.2.20", CalendarUtils.formatDate(LunarCalendar.lunarToCalendar(2023, 1, 1)));
	}

	@Test(expected = Exception.class)
	public void lunarDayPastTheMonthsLengthThrows() {
		// Day 30 of the first lunar month of 2024 lies past that month's end, so the conversion is
		// expected to throw.
		LunarCalendar.lunarToCalendar(2024, 0, 30);
	}

	@Test
	public void newDatabaseHasTheThreeTablesAndTheSeededRows() {
		CalendarDao dao = new CalendarDao(c);
		// A new database is expected to hold 26 seeded schedule rows and no alarms or to-dos.
		assertEquals(26, dao.querySchedules(null, null).size());
		assertEquals(0, dao.queryAlarms(null, null).size());
		assertEquals(0, dao.countTodos(null));
	}

	/** An old database as the test makes it: one SCHEDULE table and the given version. */
	void oldDatabase(int version, String schedule) {
		SQLiteDatabase db = c.openOrCreateDatabase("ZCalendar", 0, null);
		// The schedule text is spliced in just before ICON, so passing an empty string leaves out
		// any later column, such as the repeat end that the upgrade adds.
		db.execSQL("CREATE TABLE SCHEDULE (ID integer primary key autoincrement, ANNY_YN integer, DATEFR integer,"
				+ " DATETO integer, ALLDAY_YN integer, TITLE text, DESC text, LOCATION text, HOLIDAY_YN integer,"
				+ " REPEAT integer default(0), REPEAT2 text, LUNAR_YN integer default(0), COLOR integer,"
				+ " GCAL_ID integer, " + schedule + "ICON integer default(0))");
		db.execSQL("INSERT INTO SCHEDULE (TITLE, DATEFR, DATETO, HOLIDAY_YN, REPEAT, REPEAT2) VALUES ('mine', 1, 2, 0, 0, '')");
		// The stored version is what the DAO's helper compares with its own when it next opens
		// this file.
		db.setVersion(version);
		db.close();
	}

	@Test
	public void upgradeFrom9AddsRepeatEndKeepsTheRowsAndAddsTheSubstituteHolidaysOnce() {
		oldDatabase(9, "");
		CalendarDao dao = new CalendarDao(c);
		// Ordered by ID, so the old 'mine' row comes first. It survives the upgrade and reads a
		// repeat end of 0, and seven non-repeating holiday rows are expected beside it.
		List<Schedule> rows = dao.querySchedules(null, "ID");
		assertEquals("mine", rows.get(0).getTitle());
		assertEquals(0, rows.get(0).getRepeatEnd());
		assertEquals(7, dao.querySchedules("REPEAT=0 AND HOLIDAY_YN=1", null).size());
		assertEquals(0, dao.countTodos(null));
	}
}
