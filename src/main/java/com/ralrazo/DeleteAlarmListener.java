/*
 * Removes one alarm row from the form and, if the row came from the database, queues its id for
 * deletion on save.
 */
package com.ralrazo;

import android.view.View;
import android.widget.LinearLayout;

class DeleteAlarmListener implements View.OnClickListener {
	final EventFormFragment form;

	DeleteAlarmListener(EventFormFragment form) {
		this.form = form;
	}

	public void onClick(View button) {
		LinearLayout lay = (LinearLayout) button.getParent();
		// Only stored rows carry a tag with their alarm id; the container tag builds a comma list
		// such as ",4,9", and saveEvent skips its empty first entry.
		if (lay.getTag() != null) {
			if (form.alarmContainer.getTag() == null) {
				form.alarmContainer.setTag("");
			}
			form.alarmContainer.setTag(form.alarmContainer.getTag().toString() + "," + lay.getTag().toString());
		}
		form.alarmContainer.removeView(lay);
		// Hides the alarm icon once no alarm rows remain.
		if (form.alarmContainer.getChildCount() == 0) {
			form.alarmIcon.setVisibility(View.GONE);
		}
	}				
}
