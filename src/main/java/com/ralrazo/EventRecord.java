/*
 * Bean carrying a titled, colored entry with due and registration times in epoch milliseconds, an
 * id and a done value. Setters store values as given and getters return them unchanged.
 */
package com.ralrazo;

/**
 * Plain holder for one TODO row; all fields are unchecked.
 */
public class EventRecord {
	
	private String title;
	private String description;
	private int color;
	/**
	 * Kept separately from dueMillis; nothing here keeps the two consistent.
	 */
	private int due;
	private long dueMillis;
	private long regMillis;
	private int id;
	/**
	 * An int rather than a boolean, so any value is stored as given.
	 */
	private int done;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getDue() {
		return due;
	}
	public void setDue(int due) {
		this.due = due;
	}
	public long getDueMillis() {
		return dueMillis;
	}
	public void setDueMillis(long dueMillis) {
		this.dueMillis = dueMillis;
	}
	public long getRegMillis() {
		return regMillis;
	}
	public void setRegMillis(long regMillis) {
		this.regMillis = regMillis;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getDone() {
		return done;
	}
	public void setDone(int done) {
		this.done = done;
	}
	
}
