package com.ralrazo;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Same calendar day with different holiday flags puts the holiday first; otherwise earlier start
 * comes first.
 */
class ScheduleComparator implements Comparator {
	
	public int compareSchedules(Schedule s1, Schedule s2) {
		Calendar cal1 = CalendarUtils.toCalendar(s1.getStartMillis());
		Calendar cal2 = CalendarUtils.toCalendar(s2.getStartMillis());
		Integer holiday1 = s1.getHoliday();
		Integer holiday2 = s2.getHoliday();
		// Boxed Integers compared with != test identity; values outside the Integer cache
		// (-128..127) can differ even when equal, falling to the holiday comparison that returns 0.
		if (holiday1 != holiday2 && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) return holiday1.compareTo(holiday2) * -1;
		return cal1.compareTo(cal2);
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Throws ClassCastException for anything but Schedule.
		return compareSchedules((Schedule) lhs, (Schedule) rhs);
	}
	
}
