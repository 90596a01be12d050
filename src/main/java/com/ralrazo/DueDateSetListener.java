/*
 * Writes the date picked in the dialog back onto the due button as formatted text.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DueDateSetListener implements DatePickerDialog.OnDateSetListener {

	final FormTodoNew activity;

	DueDateSetListener (FormTodoNew activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear counts from 0, so January (0) is formatted as month 1.
		activity.dueButton.setText(CalendarUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
	}

}
