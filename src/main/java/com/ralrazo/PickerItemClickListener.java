package com.ralrazo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the tapped icon's position to the dialog's listener, then closes the dialog.
 */
class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final IconPickerDialog dialog;

	PickerItemClickListener(IconPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		dialog.listener.onIndexSelected(position);
		dialog.dismiss();
	}
}
