/*
 * Callback for a chosen date and time, delivered as separate year, month, day, hour and minute
 * ints.
 */
package com.ralrazo;

public interface DateTimeSetListener {
	void onDateTimeSet(int year, int month, int day, int hour, int minute);
}
