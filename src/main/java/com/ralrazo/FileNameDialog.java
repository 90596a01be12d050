package com.ralrazo;

/**
 * The set-password dialog: PickerDialog with no password to check, so it asks for a new one twice.
 */
public class FileNameDialog extends PickerDialog {

	public void setListener(PasswordResultListener listener) {
		setOnResultListener(listener);
	}
}
