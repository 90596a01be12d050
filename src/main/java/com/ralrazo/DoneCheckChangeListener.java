package com.ralrazo;

import android.widget.CompoundButton;

/**
 * Stores the checkbox state in the shared static flag and then rebuilds the list.
 */
class DoneCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final TodoFragment fragment;

	DoneCheckChangeListener (TodoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		TodoFragment.showDone = isChecked;
		fragment.reloadList();
	}

}
