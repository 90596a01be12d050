/*
 * Turns the repeat-end date on or off when the "repeat forever" box changes.
 */
package com.ralrazo;

import android.widget.CompoundButton;

class EndDateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final EventFormFragment form;

	EndDateCheckListener(EventFormFragment form) {
		this.form = form;
	}

	public void onCheckedChanged(CompoundButton arg0, boolean checked) {
		form.repEndButton.setEnabled(!checked);
		// Checked means the repeat never ends, so the date is cleared and saveEvent stores 0.
		if (checked) {
			form.repEndButton.setText("");
		} else {
			// When unchecked, the repeat end starts as the event's end date, with the time
			// dropped.
			int[] lo = form.parseDateTime(form.endDateButton.getText().toString());
			form.repEndButton.setText(CalendarUtils.formatDate(lo[0], lo[1], lo[2]));
		}
	}
}
