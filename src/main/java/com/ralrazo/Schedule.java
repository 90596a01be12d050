/*
 * Mutable record of one calendar entry: times in epoch milliseconds, int flags, text fields and
 * display attributes, with plain accessors. copy and clone both produce a new instance with every
 * field transferred, and BY_START supplies a shared raw Comparator for sorting lists of Schedule
 * objects.
 */
package com.ralrazo;

import java.util.Comparator;

/**
 * Mutable schedule entry; BY_START orders by start time, with holiday first on the same day.
 */
public class Schedule {
	private int id;
	private int anniversary;
	private long startMillis;
	private long endMillis;
	private int allDay;
	private String title;
	private String location;
	private String note;
	private int holiday;
	private int repeat;
	private String repeatOption;
	private long repeatEnd;
	private int lunar;
	private int color;
	private int gcalId;
	private int icon;
	private int dayCount;
	
	/**
	 * Raw Comparator that casts both arguments to Schedule, so sorting a list holding anything
	 * else throws ClassCastException. Two entries starting on the same calendar day with different
	 * holiday values put the higher holiday value first.
	 */
	public static final Comparator BY_START = new ScheduleComparator();
	
	/**
	 * Copies each of the seventeen fields through its setter, so a field added to the class must
	 * also be added here or copies will carry its default. String fields share the same String
	 * instances.
	 */
	public Schedule copy() {
		Schedule copy = new Schedule();
		copy.setId(this.id);
		copy.setAnniversary(this.anniversary);
		copy.setStartMillis(this.startMillis);
		copy.setEndMillis(this.endMillis);
		copy.setAllDay(this.allDay);
		copy.setTitle(this.title);
		copy.setLocation(this.location);
		copy.setNote(this.note);
		copy.setHoliday(this.holiday);
		copy.setRepeat(this.repeat);
		copy.setRepeatOption(this.repeatOption);
		copy.setRepeatEnd(this.repeatEnd);
		copy.setLunar(this.lunar);
		copy.setColor(this.color);
		copy.setGcalId(this.gcalId);
		copy.setIcon(this.icon);
		copy.setDayCount(this.dayCount);
		return copy;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAnniversary() {
		return anniversary;
	}
	public void setAnniversary(int anniversary) {
		this.anniversary = anniversary;
	}
	public long getStartMillis() {
		return startMillis;
	}
	public void setStartMillis(long startMillis) {
		this.startMillis = startMillis;
	}
	public long getEndMillis() {
		return endMillis;
	}
	public void setEndMillis(long endMillis) {
		this.endMillis = endMillis;
	}
	/**
	 * Returns the stored int, not a boolean, despite the is prefix.
	 */
	public int isAllDay() {
		return allDay;
	}
	public void setAllDay(int allDay) {
		this.allDay = allDay;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getHoliday() {
		return holiday;
	}
	public void setHoliday(int holiday) {
		this.holiday = holiday;
	}
	public int getRepeat() {
		return repeat;
	}
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public String getRepeatOption() {
		return repeatOption;
	}
	public void setRepeatOption(String repeatOption) {
		this.repeatOption = repeatOption;
	}
	
	public long getRepeatEnd() {
		return repeatEnd;
	}
	public void setRepeatEnd(long m) {
		repeatEnd = m;
	}
	public int getLunar() {
		return lunar;
	}
	public void setLunar(int lunar) {
		this.lunar = lunar;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getGcalId() {
		return gcalId;
	}
	public void setGcalId(int gcalId) {
		this.gcalId = gcalId;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public int getDayCount() {
		return dayCount;
	}
	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	/**
	 * Delegates to copy rather than Object.clone, so it works without Cloneable and returns the
	 * same field-by-field copy.
	 */
	@Override
	public Object clone() {
		return copy();
	}
	
}
