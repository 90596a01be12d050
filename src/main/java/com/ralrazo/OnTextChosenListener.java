package com.ralrazo;

/**
 * Told the id of the row chosen in a ListPickerDialog.
 */
interface OnTextChosenListener {
	void onTextChosen(String id);
}
