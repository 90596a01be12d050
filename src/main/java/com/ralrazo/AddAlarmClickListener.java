package com.ralrazo;

import android.view.View;

//alarm set
class AddAlarmClickListener implements View.OnClickListener {
	final EventFormFragment form;

	AddAlarmClickListener(EventFormFragment f1) {
		form = f1;
	}

	/**
	 * Each click appends one more alarm row, with no upper limit.
	 */
	public void onClick(View arg0) {
		form.addAlarmRow();
	}

}
