package com.ralrazo;

import java.util.Calendar;

/**
 * Bridges to a lunar date type through numbered fields; results are in the default time zone.
 */
public class LunarCalendar {
	// Years are shifted by 2637 between the lunar calendar's field 19 and the year used here.
	public static Calendar lunarToCalendar(int y, int m, int d) {
		try {
			com.a.a.e.r date;
			try {
				date = new com.a.a.e.r();
				date.b(19, y + 2637);
				date.b(2, m);
				date.b(5, 1);
				date.b(22, 0);
				// the day must not exceed the length of the lunar month
				if (d > date.d(5)) throw new Exception();
				date.b(5, d);
				return CalendarUtils.toCalendar(date.b());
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
		Calendar cal = CalendarUtils.makeCalendar(y, m, d);
		return toLunarFields(cal.getTimeInMillis());
	}
	public static int[] toLunarFields(long m) {
		com.a.a.e.r date = new com.a.a.e.r();
		date.a(m);
		// Month is returned 1-based.
		return new int[] {date.a(19) - 2637,
				date.a(2) + 1,
				date.a(5),
				date.a(22)};
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
