package com.ralrazo;

/**
 * Told the position of the icon chosen in an IconPickerDialog.
 */
interface OnIndexSelectedListener {
	void onIndexSelected(int index);
}
