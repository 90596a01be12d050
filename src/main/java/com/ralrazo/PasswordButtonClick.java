package com.ralrazo;

import android.content.DialogInterface;

/**
 * OK checks the password dialog's input; Cancel ends it without a password.
 */
class PasswordButtonClick implements DialogInterface.OnClickListener {
	final PickerDialog owner;

	PasswordButtonClick(PickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			owner.confirm();
		} else {
			owner.listener.onConfirmed();
		}
	}
}
