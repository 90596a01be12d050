/*
 * Opens a date picker seeded from the date text on the due button; the chosen date goes to the
 * listener supplied at construction.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.view.View;

class DueDatePickerClickListener implements View.OnClickListener {

	private final DatePickerDialog.OnDateSetListener dateListener;
	final FormTodoNew activity;

	DueDatePickerClickListener (FormTodoNew activity, DatePickerDialog.OnDateSetListener dateListener) {
		this.activity = activity;
		this.dateListener = dateListener;
	}

	@Override
	public void onClick (View v) {
		int[] d = activity.parseDate(activity.dueButton.getText().toString());
		// The month is shifted down by one, mirroring the +1 applied in DueDateSetListener,
		// because the picker counts months from 0.
		CustomDatePickerDialog dlg = new CustomDatePickerDialog(activity, dateListener, d[0], d[1] - 1, d[2]);
		dlg.setCancelable(true);
		dlg.show();
	}

}
