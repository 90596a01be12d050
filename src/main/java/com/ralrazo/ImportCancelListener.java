/*
 * Cancels the import task when its progress dialog is cancelled, without interrupting the worker,
 * which stops at its next isCancelled check.
 */
package com.ralrazo;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnCancelListener {
	final ImportCalendarTask task;
	
	ImportCancelListener(ImportCalendarTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(false);
	}
	
}
