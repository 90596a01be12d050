/*
 * Receives the chosen range as start and end times in milliseconds.
 */
package com.ralrazo;

public interface DateRangeListener {
	void onRangeSelected(long startMillis, long endMillis);
}
