/*
 * Opens the date-time picker preset from the start date button's text, forcing hour and minute to
 * -1 when all-day is checked, and sends the choice to StartDatePickedListener.
 */
package com.ralrazo;

import android.view.View;

/**
 * 시작일시 선택 이벤트처리 클래스
 * @see EventFormFragment
 */
class StartDateClickListener implements View.OnClickListener {
	final EventFormFragment owner;
	StartDateClickListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// show a DateTimePickerDialog to get user input
		int[] dt = owner.parseDateTime(owner.startDateButton.getText().toString());
		// The -1 fields match the ones AllDayCheckedListener writes, even if the label still holds
		// a time.
		if (owner.alldayCheck.isChecked()) {
			dt[3] = -1;
			dt[4] = -1;
		}
		DateTimePickerDialog dtpd = DateTimePickerDialog.newInstance(dt[0], dt[1], dt[2], dt[3], dt[4]);
		dtpd.setOnDateTimeSetListener(new StartDatePickedListener(this));
		dtpd.show(owner.getFragmentManager(), "DIALOG");
	}
}
