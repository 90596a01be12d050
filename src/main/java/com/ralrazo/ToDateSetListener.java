/*
 * Writes the picked end date back to toButton. It adds 1 to the picker's 0-based month so the text
 * keeps the 1-based month that parseDate's callers expect.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DateRangeDialog owner;

	ToDateSetListener(DateRangeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int date) {
		owner.toButton.setText(CalendarUtils.formatDate(year, monthOfYear + 1, date));
	}
}
