/*
 * Mirrors a checkbox on the title text: checked adds the strike-through paint flag and unchecked
 * removes it, leaving the other paint flags as they were.
 */
package com.ralrazo;

import android.graphics.Paint;
import android.widget.CompoundButton;

class StrikeThroughListener implements CompoundButton.OnCheckedChangeListener {

	final FormTodoNew activity;

	StrikeThroughListener (FormTodoNew activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.titleText.setPaintFlags(activity.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			// ANDing with the inverted flag clears only the strike-through bit.
			activity.titleText.setPaintFlags(activity.titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

}
