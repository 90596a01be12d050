/*
 * Builds a CustomDatePickerDialog from FormMain's current calendar each time the view is clicked,
 * and hands the picked date to the listener given at construction, such as MainDateSetListener.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker on the date the main screen shows.
 */
class DatePickerClickListener implements View.OnClickListener {

	private final DatePickerDialog.OnDateSetListener dateListener;
	final FormMain activity;

	DatePickerClickListener (FormMain activity, DatePickerDialog.OnDateSetListener dateListener) {
		this.activity = activity;
		this.dateListener = dateListener;
	}

	@Override
	public void onClick (View v) {
		// Reading the calendar at click time, not at construction, makes the dialog follow every
		// later navigation; Calendar.MONTH is 0-based, the same form the set listener passes on to
		// createCalendar.
		Calendar c = activity.calendar;
		CustomDatePickerDialog dlg = new CustomDatePickerDialog(activity, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		dlg.setCancelable(true);
		dlg.show();
	}

}
