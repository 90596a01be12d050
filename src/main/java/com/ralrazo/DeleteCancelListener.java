/*
 * Closes the delete confirmation dialog and deletes nothing.
 */
package com.ralrazo;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final EventFormFragment form;

	DeleteCancelListener(EventFormFragment form) {
		this.form = form;
	}

	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
