/*
 * Password dialog with two modes. Made by newInstance(password) it asks for that password
 * (txtPass); made with no password (FileNameDialog) it asks for a new one twice (txtPass1,
 * txtPass2). The listener hears onPasswordEntered for a right or new password and onConfirmed
 * for anything else: a wrong password, a mismatch, Cancel or back.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class PickerDialog extends DialogFragment {
	String password;
	PasswordResultListener listener;
	private EditText txtPass;
	private EditText txtPass1;
	private EditText txtPass2;

	public static PickerDialog newInstance(String password) {
		PickerDialog dialog = new PickerDialog();
		dialog.password = password;
		return dialog;
	}

	public void setOnResultListener(PasswordResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Called by the OK button: reports the checked or new password, or onConfirmed with a toast.
	 */
	final void confirm() {
		if (password != null) {
			String text = txtPass.getText().toString();
			if (text.equals(password)) {
				listener.onPasswordEntered(text);
			} else {
				Toast.makeText(getActivity(), R.string.errPassword, Toast.LENGTH_SHORT).show();
				listener.onConfirmed();
			}
		} else {
			String text = txtPass1.getText().toString();
			if (text.equals(txtPass2.getText().toString())) {
				listener.onPasswordEntered(text);
			} else {
				Toast.makeText(getActivity(), R.string.errPasswordMismatch, Toast.LENGTH_SHORT).show();
				listener.onConfirmed();
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.dialogpassword, null);
		txtPass = (EditText) view.findViewById(R.id.txtPass);
		txtPass1 = (EditText) view.findViewById(R.id.txtPass1);
		txtPass2 = (EditText) view.findViewById(R.id.txtPass2);
		if (password != null) {
			txtPass1.setVisibility(View.GONE);
			txtPass2.setVisibility(View.GONE);
		} else {
			txtPass.setVisibility(View.GONE);
		}

		PasswordButtonClick click = new PasswordButtonClick(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setTitle(R.string.prefPassword);
		builder.setPositiveButton(android.R.string.ok, click);
		builder.setNegativeButton(android.R.string.cancel, click);
		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Back or a touch outside ends the dialog without a password.
		listener.onConfirmed();
	}
}
