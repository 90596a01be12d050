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
		// Without a due date the field is disabled and empty. Turning it on pre-fills today's
		// date.
		activity.dueDateText.setEnabled(isChecked);
		if (!isChecked) {
			activity.dueDateText.setText("");
		} else {
			activity.dueDateText.setText(CalendarUtils.formatDate(Calendar.getInstance()));
		}
	}

}
