/*
 * Opens a CustomDatePickerDialog preset to the date shown on fromButton. The 1-based month from
 * parseDate is turned back to 0-based for the picker, and the pick goes to the stored set
 * listener.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.view.View;

class FromDateClickListener implements View.OnClickListener {
	final DateRangeDialog owner;
	private final DatePickerDialog.OnDateSetListener dateSetListener;

	FromDateClickListener(DateRangeDialog owner, DatePickerDialog.OnDateSetListener dateSetListener) {
		this.owner = owner;
		this.dateSetListener = dateSetListener;
	}

	@Override
	public void onClick(View v) {
		int[] parsed = owner.parseDate(owner.fromButton.getText().toString());
		CustomDatePickerDialog dialog = new CustomDatePickerDialog(owner.getActivity(),
				dateSetListener, parsed[0], parsed[1] - 1, parsed[2]);
		dialog.setCancelable(true);
		dialog.show();
	}
}
