/*
 * Formats the picked date and time with the form's formatDateTime and sets it as the end date
 * button's text.
 */
package com.ralrazo;

class EndDatePickedListener implements DateTimeSetListener {
	final EndDateClickListener owner;
	EndDatePickedListener(EndDateClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDateTimeSet(int y, int m, int d, int h, int mi) {
		owner.owner.endDateButton.setText(owner.owner.formatDateTime(y, m, d, h, mi));
	}
}
