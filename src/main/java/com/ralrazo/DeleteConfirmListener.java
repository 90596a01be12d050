/*
 * Deletes the edited schedule and its alarms once the user confirms, then closes the activity with
 * RESULT_OK.
 */
package com.ralrazo;

import android.app.Activity;
import android.content.DialogInterface;

//delete
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final EventFormFragment form;

	DeleteConfirmListener(EventFormFragment form) {
		this.form = form;
	}

	public void onClick(final DialogInterface dialog, final int id) {
		// Both deletes use the form's eventId.
		form.db.deleteSchedule(form.eventId);
		form.db.deleteAlarmsBySid(form.eventId);
		form.getActivity().setResult(Activity.RESULT_OK);
		form.getActivity().finish();
	}
}
