package com.ralrazo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Moves the main screen to the picked date and redraws the current view.
 */
class MainDateSetListener implements DatePickerDialog.OnDateSetListener {

	final FormMain activity;

	MainDateSetListener (FormMain activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is 0-based, as createCalendar expects.
		activity.calendar = CalendarUtils.createCalendar(year, monthOfYear, dayOfMonth);
		activity.navigate(SwipeDirection.NONE);
	}

}
