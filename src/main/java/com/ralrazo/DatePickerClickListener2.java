/*
 * Opens a date picker for the repeat end date, seeded from the repeat-end button's text and
 * reporting the pick to the listener it was given.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.view.View;

//repeat end
class DatePickerClickListener2 implements View.OnClickListener {
	final EventFormFragment form;
	private final DatePickerDialog.OnDateSetListener dateListener;
	DatePickerClickListener2(EventFormFragment form, DatePickerDialog.OnDateSetListener d) {
		this.form = form;
		dateListener = d;
	}

	public void onClick(View arg0) {
		int[] lo = form.parseDateTime(form.repEndButton.getText().toString());
		// parseDateTime gives a 1-based month, so one is subtracted for the picker; empty text
		// gives zeros for every field.
		CustomDatePickerDialog dp = new CustomDatePickerDialog(form.getActivity(), dateListener, lo[0], lo[1]-1, lo[2]);
		dp.setCancelable(true);
		dp.show();
	}
}
