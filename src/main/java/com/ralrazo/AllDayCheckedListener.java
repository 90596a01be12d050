/*
 * Reformats both date buttons when the all-day box is toggled: each label is parsed into five
 * fields and formatted back, and checking it first sets hour and minute (fields 3 and 4) to -1.
 */
package com.ralrazo;

import android.widget.CompoundButton;

/**
 * 종일 체크시 처리 클래스
 * @see EventFormFragment
 */
class AllDayCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final EventFormFragment owner;
	AllDayCheckedListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int[] sDt = owner.parseDateTime(owner.startDateButton.getText().toString());
		int[] eDt = owner.parseDateTime(owner.endDateButton.getText().toString());
		// Unchecking changes no field, so the labels are only reformatted.
		if (isChecked) {
			sDt[3] = -1;
			sDt[4] = -1;
			eDt[3] = -1;
			eDt[4] = -1;
		}
		owner.startDateButton.setText(owner.formatDateTime(sDt[0], sDt[1], sDt[2], sDt[3], sDt[4]));
		owner.endDateButton.setText(owner.formatDateTime(eDt[0], eDt[1], eDt[2], eDt[3], eDt[4]));
    }
}
