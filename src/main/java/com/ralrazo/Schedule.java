package com.ralrazo;

import java.util.Comparator;

/**
 * Mutable schedule entry; BY_START orders by start time, with priority first on the same day.
 */
public class Schedule {
	private int repeatType;
	private int repeatCount;
	private long startMillis;
	private long endMillis;
	private int allDay;
	private String title;
	private String location;
	private String note;
	private int priority;
	private int status;
	private String url;
	private long modifiedMillis;
	private int reminder;
	private int snooze;
	private int pinned;
	private int flags;
	private int order;
	
	public static final Comparator BY_START = new ScheduleComparator();
	
	/**
	 * Field-by-field copy; String fields are shared, which is fine since Strings are immutable.
	 */
	public Schedule copy() {
		Schedule copy = new Schedule();
		copy.setRepeatType(this.repeatType);
		copy.setRepeatCount(this.repeatCount);
		copy.setStartMillis(this.startMillis);
		copy.setEndMillis(this.endMillis);
		copy.setAllDay(this.allDay);
		copy.setTitle(this.title);
		copy.setLocation(this.location);
		copy.setNote(this.note);
		copy.setPriority(this.priority);
		copy.setStatus(this.status);
		copy.setUrl(this.url);
		copy.setModifiedMillis(this.modifiedMillis);
		copy.setReminder(this.reminder);
		copy.setSnooze(this.snooze);
		copy.setPinned(this.pinned);
		copy.setFlags(this.flags);
		copy.setOrder(this.order);
		return copy;
	}
	
	public int getRepeatType() {
		return repeatType;
	}
	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}
	public int getRepeatCount() {
		return repeatCount;
	}
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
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
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public long getModifiedMillis() {
		return modifiedMillis;
	}
	public void setModifiedMillis(long m) {
		modifiedMillis = m;
	}
	public int getReminder() {
		return reminder;
	}
	public void setReminder(int reminder) {
		this.reminder = reminder;
	}
	public int getSnooze() {
		return snooze;
	}
	public void setSnooze(int snooze) {
		this.snooze = snooze;
	}
	public int getPinned() {
		return pinned;
	}
	public void setPinned(int pinned) {
		this.pinned = pinned;
	}
	public int getFlags() {
		return flags;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Returns copy() rather than Object.clone, so Cloneable is not needed.
	 */
	@Override
	public Object clone() {
		return copy();
	}
	
}
