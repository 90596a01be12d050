/*
 * Opens the icon picker dialog, and the picked index is applied to the form's icon button through
 * IconSelectListener.
 */
package com.ralrazo;

import android.view.View;

//icon picker
class IconPickerClickListener implements View.OnClickListener {
	final EventFormFragment form;

	IconPickerClickListener(EventFormFragment form) {
		this.form = form;
	}

	public void onClick(View arg0) {
		IconPickerDialog dia = new IconPickerDialog();
		// The listener keeps this click listener so it can reach the form.
		dia.setListener(new IconSelectListener(this));
		dia.show(form.getFragmentManager(), "DIALOG");
	}
}
