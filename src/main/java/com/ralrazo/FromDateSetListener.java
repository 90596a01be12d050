/*
 * Writes the picked start date back to fromButton. It adds 1 to the picker's 0-based month so the
 * text keeps the 1-based month that parseDate's callers expect.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DateRangeDialog owner;

	FromDateSetListener(DateRangeDialog owner) {
		this.owner = owner;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int date) {
		owner.fromButton.setText(CalendarUtils.formatDate(year, monthOfYear + 1, date));
	}
}
