/*
 * Writes the date picked in the dialog onto repEndButton, adding 1 to the picker's zero-based
 * month before CalendarUtils.formatDate formats it.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	final EventFormFragment owner;
	DatePickedListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		owner.repEndButton.setText(CalendarUtils.formatDate(year, monthOfYear+1, dayOfMonth));
	}
}
