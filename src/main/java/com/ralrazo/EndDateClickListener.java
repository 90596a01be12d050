/*
 * Opens the date-time picker preset from the end date button's text and lets EndDatePickedListener
 * write the result back.
 */
package com.ralrazo;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
	final EventFormFragment owner;
	
	EndDateClickListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// show a DateTimePickerDialog to get user input
		int[] dt = owner.parseDateTime(owner.endDateButton.getText().toString());
		// With all-day checked, hour and minute are sent as -1 even if the label still holds a
		// time, matching the fields AllDayCheckedListener writes.
		if (owner.alldayCheck.isChecked()) {
			dt[3] = -1;
			dt[4] = -1;
		}
		DateTimePickerDialog dtpd = DateTimePickerDialog.newInstance(dt[0], dt[1], dt[2], dt[3], dt[4]);
		dtpd.setOnDateTimeSetListener(new EndDatePickedListener(this));
		dtpd.show(owner.getFragmentManager(), "DIALOG");
	}
}
