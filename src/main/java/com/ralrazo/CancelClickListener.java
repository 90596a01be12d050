/*
 * Dialog button handler that cancels the dialog it belongs to, closing it without any further
 * action.
 */
package com.ralrazo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final FormTodoNew activity;

	CancelClickListener (FormTodoNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
