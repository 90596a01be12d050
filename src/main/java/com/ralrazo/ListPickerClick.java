package com.ralrazo;

import android.content.DialogInterface;

/**
 * Reports the id of the tapped ListPickerDialog row.
 */
class ListPickerClick implements DialogInterface.OnClickListener {
	final ListPickerDialog owner;

	ListPickerClick(ListPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.listener.onTextChosen(owner.ids.get(which));
	}
}
