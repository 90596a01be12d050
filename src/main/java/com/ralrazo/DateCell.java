package com.ralrazo;

/**
 * Plain holder for one calendar cell; fields are not validated.
 */
public class DateCell {
	private int year;
	private int month;
	private long timeMillis;
	private int weekday;
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public long getTimeMillis() {
		return timeMillis;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setWeekday(int w) {
		weekday = w;
	}
	public int getWeekday() {
		return weekday;
	}
	public void setTimeMillis(long timeMillis) {
		this.timeMillis = timeMillis;
	}
}
