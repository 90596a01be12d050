/*
 * Adds another alarm row to the event form when the add-alarm button is clicked.
 */
package com.ralrazo;

import android.view.View;

//alarm set
class AddAlarmClickListener implements View.OnClickListener {
	final EventFormFragment form;

	AddAlarmClickListener(EventFormFragment form) {
		this.form = form;
	}

	public void onClick(View arg0) {
		form.addAlarmRow();
	}

}
