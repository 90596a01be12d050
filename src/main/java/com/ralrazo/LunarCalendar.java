package com.ralrazo;

import com.ibm.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Bridges to ICU's ChineseCalendar; results are in the default time zone.
 */
public class LunarCalendar {
	// Years are shifted by 2637 between the lunar calendar's EXTENDED_YEAR and the year used here.
	public static Calendar lunarToCalendar(int y, int m, int d) {
		try {
			ChineseCalendar date;
			try {
				date = new ChineseCalendar();
				date.set(ChineseCalendar.MILLISECONDS_IN_DAY, 0);
				date.set(ChineseCalendar.EXTENDED_YEAR, y + 2637);
				date.set(ChineseCalendar.MONTH, m);
				date.set(ChineseCalendar.DATE, 1);
				date.set(ChineseCalendar.IS_LEAP_MONTH, 0);
				// the day must not exceed the length of the lunar month
				if (d > date.getActualMaximum(ChineseCalendar.DATE)) throw new Exception();
				date.set(ChineseCalendar.DATE, d);
				return CalendarUtils.toCalendar(date.getTimeInMillis());
			} catch (Exception e) {
				// Rethrown unchanged so the caller sees the original exception.
				throw e;
			}
		} catch (Throwable t) {
			// Lets a checked exception escape without a throws clause.
			throw sneakyThrow(t);
		}
	}
	
	public static int[] toLunarFieldsFromSolar(int y, int m, int d) {
		Calendar cal = CalendarUtils.createCalendar(y, m, d);
		return toLunarFields(cal.getTimeInMillis());
	}
	public static int[] toLunarFields(long m) {
		ChineseCalendar date = new ChineseCalendar();
		date.setTimeInMillis(m);
		// Month is returned 1-based.
		return new int[] {date.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
				date.get(ChineseCalendar.MONTH) + 1,
				date.get(ChineseCalendar.DATE),
				date.get(ChineseCalendar.IS_LEAP_MONTH)};
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
