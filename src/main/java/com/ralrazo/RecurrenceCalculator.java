/*
 * Computes the next firing time of repeating alarms and registers alarms with AlarmManager.
 * getNextAlarmTime maps a reminder-lead index to milliseconds and advances the start time by the
 * repeat rule until the lead-adjusted time is after now. It returns that time minus the lead, or 0
 * when the result passes endDate. The next* helpers each step the start time forward by their own
 * rule. setNextAlarm and scheduleDailyUpdate register broadcasts with request code 0 and
 * FLAG_CANCEL_CURRENT, so each call replaces the previously pending one.
 */
package com.ralrazo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class RecurrenceCalculator {

	private int dayOfWeek(long millis) {

		Calendar curDate = CalendarUtils.toCalendar(millis);
		return curDate.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Steps forward by whole multiples of "every" days. For example, with every "1", an event at
	 * 10:00 yesterday and a 5-minute lead, at 9:00 today one step gives 10:00 today.
	 */
	private long nextDaily(long now, long millis, String every, long timeBefore) {
		
		long newMillis = millis;
		while(now >= newMillis - timeBefore) {
			
			newMillis += (DateUtils.DAY_IN_MILLIS * Integer.parseInt(every));
		}
		return newMillis;
	}

	/**
	 * The weekly string is "space#days", with days given as 0-based weekdays (Sunday is 0)
	 * separated by semicolons. Without the "#days" part, the start's own weekday is used.
	 */
	private long nextWeekly(long now, long millis, String weekly, long timeBefore) {
		
		long newMillis = millis;
		int space = Integer.parseInt(weekly.split("#")[0]);
		Integer[] daysOfWeek;

		if (weekly.split("#").length != 1) {
			
			String[] daysOfWeek_str = weekly.split("#")[1].split(";");
			daysOfWeek = new Integer[daysOfWeek_str.length];
			for(int i = 0; i < daysOfWeek_str.length; i++) {
				
				daysOfWeek[i] = Integer.parseInt(daysOfWeek_str[i]);
			}
		}
		else {
			
			daysOfWeek = new Integer[] { dayOfWeek(newMillis) - 1 };
		}
		
		int[] days_toAdd = new int[daysOfWeek.length];
		int idx = -1;
		
		for (int i = 0; i < daysOfWeek.length; i++) {
			
			if (dayOfWeek(newMillis) - 1 == daysOfWeek[i]) {
				
				idx = i;
			}
			if (i == daysOfWeek.length - 1) {
				
				// The last gap wraps to the first listed day of the next cycle. For "1#1;3"
				// (Monday and Wednesday), the gaps are 3-1=2 and 7-(3-1)=5, giving Monday, then
				// Wednesday, then the next Monday.
				days_toAdd[i] = space * 7 - (daysOfWeek[daysOfWeek.length - 1] - daysOfWeek[0]);
			}
			else {
				
				days_toAdd[i] = daysOfWeek[i + 1] - daysOfWeek[i];
			}
		}
		
		if(idx == -1) {
			
			// If the start is not on a listed day, it is moved forward one day at a time to the
			// first listed day.
			idx = 0;
			while (dayOfWeek(newMillis) - 1 != daysOfWeek[0]) {
				
				newMillis += DateUtils.DAY_IN_MILLIS;
			}
		}
		
		while (now >= newMillis - timeBefore) {
			
			newMillis += (DateUtils.DAY_IN_MILLIS * days_toAdd[idx]);
			idx++;
			if (idx > days_toAdd.length - 1) {
				
				idx = 0;
			}
		}
		return newMillis;
	}

	/**
	 * The monthly string is "months#standard". Standard 0 keeps the day of month, and any other
	 * value keeps the weekday and its ordinal within the month, such as the second Tuesday.
	 */
	private long nextMonthly(long now, long millis, String monthly, long timeBefore) {
		
		long newMillis = millis;
		int repeatCount = Integer.parseInt(monthly.split("#")[0]);
		int standard = Integer.parseInt(monthly.split("#")[1]);
		Calendar oldCal = CalendarUtils.toCalendar(newMillis);

		int oldDay = oldCal.get(Calendar.DAY_OF_MONTH);
		int oldWeekNum = oldCal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		int oldDayOfWeek = oldCal.get(Calendar.DAY_OF_WEEK);

		while(now >= newMillis - timeBefore) {
			
			int loopCal = 0;
			while(true) {
				
				loopCal++;
				oldCal.setTimeInMillis(newMillis);
				// Each retry jumps further from the same newMillis, so months lacking the day are
				// skipped. For example, Jan 31 with a step of 1 rejects Feb 28 and lands on Mar
				// 31.
				oldCal.add(Calendar.MONTH, repeatCount * loopCal);
				if (standard == 0) {
					
					if (oldCal.get(Calendar.DAY_OF_MONTH) != oldDay) {
						
						continue;
					}
				}
				else {
					
					oldCal.set(Calendar.DAY_OF_WEEK, oldDayOfWeek);
					oldCal.set(Calendar.DAY_OF_WEEK_IN_MONTH, oldWeekNum);
					
					if(!((oldCal.get(Calendar.DAY_OF_WEEK_IN_MONTH) == oldWeekNum) & (oldCal.get(Calendar.DAY_OF_WEEK) == oldDayOfWeek))) {
						
						continue;
					}
				}
				newMillis = oldCal.getTimeInMillis();
				break;
			}
		}
		return newMillis;
	}

	/**
	 * Works the same way as nextMonthly, but always advances in whole years, and the whole string
	 * is the standard.
	 */
	private long nextYearly(long now, long millis, String yearly, long timeBefore) {
		
		long newMillis = millis;
		int standard = Integer.parseInt(yearly);
		Calendar oldCal = CalendarUtils.toCalendar(newMillis);

		int oldDay = oldCal.get(Calendar.DAY_OF_MONTH);
		int oldWeekNum = oldCal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		int oldDayOfWeek = oldCal.get(Calendar.DAY_OF_WEEK);

		while(now >= newMillis - timeBefore) {
			
			int loopCal = 0;
			while(true) {
				
				loopCal++;
				oldCal.setTimeInMillis(newMillis);
				oldCal.add(Calendar.YEAR, loopCal);
				if (standard == 0) {
					
					if (oldCal.get(Calendar.DAY_OF_MONTH) != oldDay) {
						
						continue;
					}
				}
				else {
					
					oldCal.set(Calendar.DAY_OF_WEEK, oldDayOfWeek);
					oldCal.set(Calendar.DAY_OF_WEEK_IN_MONTH, oldWeekNum);
					
					if(!((oldCal.get(Calendar.DAY_OF_WEEK_IN_MONTH) == oldWeekNum) & (oldCal.get(Calendar.DAY_OF_WEEK) == oldDayOfWeek))) {
						
						continue;
					}
				}
				newMillis = oldCal.getTimeInMillis();
				break;
			}
		}
		return newMillis;
	}

	/**
	 * Converts the start's year, month and day through LunarCalendar for each following year until
	 * the result lies past now plus the lead. Years where the conversion throws are skipped; a day
	 * past 30 fits no lunar month, so the start is kept.
	 */
	private long nextLunarYearly(long now, long millis, String yearly, long timeBefore) {
		
		long newMillis = millis;
		Calendar oldCal = CalendarUtils.toCalendar(newMillis);
		
		int oldYear = oldCal.get(Calendar.YEAR) - 1; // the loop increments before the first check
		int oldMonth = oldCal.get(Calendar.MONTH);
		int oldDay = oldCal.get(Calendar.DAY_OF_MONTH);
		
		while(true) {
			
			oldYear++;
			try{
				
				Calendar newCal = LunarCalendar.lunarToCalendar(oldYear, oldMonth, oldDay);
				if(now < newCal.getTimeInMillis() - timeBefore) {
					
					newMillis = newCal.getTimeInMillis();
					break;
				}
			}
			catch(Exception e) {
				
				// try the next year
				if (oldDay > 30) break;
			}
		}
		return newMillis;
	}

	public long getNextAlarmTime(long millis, long endDate, int repeatBase, String repeatParameter, int timeBefore, int calType) {
		
		long timeBefore_millis = 0;
		
		// Lead index to milliseconds, for example 1 is 5 minutes and 14 is 7 days. Values outside
		// 0–14 leave the lead at 0.
		switch(timeBefore) {
		
			case 0: timeBefore_millis = 0L; break;
			case 1: timeBefore_millis = 300000L; break;
			case 2: timeBefore_millis = 600000L; break;
			case 3: timeBefore_millis = 900000L; break;
			case 4: timeBefore_millis = 1200000L; break;
			case 5: timeBefore_millis = 1500000L; break;
			case 6: timeBefore_millis = 1800000L; break;
			case 7: timeBefore_millis = 2700000L; break;
			case 8: timeBefore_millis = 3600000L; break;
			case 9: timeBefore_millis = 7200000L; break;
			case 10: timeBefore_millis = 10800000L; break;
			case 11: timeBefore_millis = 43200000L; break;
			case 12: timeBefore_millis = 86400000L; break;
			case 13: timeBefore_millis = 172800000L; break;
			case 14: timeBefore_millis = 604800000L; break;
		}
		
		long newMillis = millis;
		Calendar curCal = Calendar.getInstance();
		long now = curCal.getTimeInMillis();

		// Lunar events are always recomputed from their solar start. Solar events are recomputed
		// only once the lead-adjusted time has passed. An unknown repeatBase leaves the time
		// unchanged.
		if (calType == 1 || now > newMillis - timeBefore_millis) {
			
			switch(repeatBase) {
			
				case 1: newMillis = nextDaily(now, newMillis, repeatParameter, timeBefore_millis); break;
				case 2: newMillis = nextWeekly(now, newMillis, repeatParameter, timeBefore_millis); break;
				case 3: newMillis = nextMonthly(now, newMillis, repeatParameter, timeBefore_millis); break;
				case 4:
					if(calType == 0) {
					
						newMillis = nextYearly(now, newMillis, repeatParameter, timeBefore_millis);
					}
					else {
						
						newMillis = nextLunarYearly(now, newMillis, repeatParameter, timeBefore_millis);
					}
					break;
			}
		}
		
		// An endDate of 0 or less means the series has no end. Past the end, 0 is returned instead
		// of a time.
		if (endDate > 0 && newMillis > endDate) {
			
			newMillis = 0;
		}
		else {

			newMillis = newMillis - timeBefore_millis;
		}
		return newMillis;
	}

	public void scheduleDailyUpdate(final Context context) {

		try {
			
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("WIDGET_UPDATE"), PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Calendar calendar = Calendar.getInstance();
			// The first trigger is the coming local midnight, and it then repeats every 24 hours.
			calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
		catch(Exception e) {
			
			Log.d("ZCAL", e.toString());
		}
	}
	
	public void setNextAlarm(final Context context) {
		
		try {
			
		    // Picks the earliest stored alarm whose TIME is after the current moment.
		    ArrayList<DateCell> alarms = (new CalendarDao(context)).queryAlarms("TIME > " + System.currentTimeMillis(), "TIME");
		    if(alarms.size() > 0) {
		    	
		    	DateCell nextAlarm = alarms.get(0);
		    	Intent intent = new Intent("ALARM_ALERT");
		    	intent.putExtra("ID", nextAlarm.getId());
		    	intent.putExtra("SID", nextAlarm.getScheduleId());
		    	intent.putExtra("OPTION", nextAlarm.getLeadIndex());
				PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.set(AlarmManager.RTC_WAKEUP, nextAlarm.getTimeMillis(), sender); //Trigger registered alarms
		    }
		    else {
		    	
		    	// The cancel intent uses the same action and request code as the one that was set.
		    	// PendingIntent matching ignores extras, so this cancels any alarm still pending.
		    	PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent("ALARM_ALERT"), PendingIntent.FLAG_CANCEL_CURRENT);
		    	AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		    	am.cancel(sender);
		    }
		}
		catch(Exception e) {
			
			Log.d("ZCAL", e.toString());
		}
	}
}
