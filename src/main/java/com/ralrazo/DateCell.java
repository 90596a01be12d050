/*
 * Bean with an id, a schedule id, an epoch-millisecond time and a lead index, each stored and
 * returned as given by its getter/setter pair; it holds no logic and ties no field to another.
 */
package com.ralrazo;

/**
 * Plain holder for one ALARM row; fields are not validated.
 */
public class DateCell {
	private int id;
	private int scheduleId;
	private long timeMillis;
	private int leadIndex;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getTimeMillis() {
		return timeMillis;
	}
	public int getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}
	public void setLeadIndex(int leadIndex) {
		this.leadIndex = leadIndex;
	}
	public int getLeadIndex() {
		return leadIndex;
	}
	public void setTimeMillis(long timeMillis) {
		this.timeMillis = timeMillis;
	}
}
