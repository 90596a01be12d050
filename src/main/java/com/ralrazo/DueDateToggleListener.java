/*
 * Ties the due-date checkbox to the due button: checking enables it and fills in today's date, and
 * unchecking disables it and clears it.
 */
package com.ralrazo;

import android.widget.CompoundButton;

import java.util.Calendar;

class DueDateToggleListener implements CompoundButton.OnCheckedChangeListener {

	final FormTodoNew activity;

	DueDateToggleListener (FormTodoNew activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		activity.dueButton.setEnabled(isChecked);
		if (!isChecked) {
			activity.dueButton.setText("");
		} else {
			// Filling in a date gives the date picker opened later some text to parse.
			activity.dueButton.setText(CalendarUtils.formatDate(Calendar.getInstance()));
		}
	}

}
