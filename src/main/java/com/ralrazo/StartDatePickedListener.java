/*
 * Writes the picked start date and time and refreshes the repeat labels. For a new event (eventId
 * -1) it also copies the same text to the end date and calls showDate with the month reduced by
 * one.
 */
package com.ralrazo;

class StartDatePickedListener implements DateTimeSetListener {
	final StartDateClickListener owner;
	StartDatePickedListener(StartDateClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDateTimeSet(int y, int m, int d, int h, int mi) {
		String dateTimeStr = owner.owner.formatDateTime(y, m, d, h, mi);
		owner.owner.startDateButton.setText(dateTimeStr);
		// The labels are refreshed after the new start text is set, so they follow the new start.
		owner.owner.updateRepeatLabels();
		// 신규추가시 종료일시에 값을 넣어준다.
		if (owner.owner.eventId==-1) {
			owner.owner.endDateButton.setText(dateTimeStr);
			owner.owner.showDate(y, m-1, d);
		}
	}
}
