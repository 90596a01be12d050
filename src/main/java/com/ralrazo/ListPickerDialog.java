/*
 * Shows a titled list of rows, each a label with an optional description below it. A tap reports
 * the id of that row to the listener set by setListener.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.List;

public class ListPickerDialog extends DialogFragment {
	String title;
	List<String> ids;
	List<String> labels;
	List<String> descriptions;
	OnTextChosenListener listener;

	/**
	 * descriptions may be null when no row has a second line.
	 */
	public static ListPickerDialog newInstance(String title, List<String> ids, List<String> labels, List<String> descriptions) {
		ListPickerDialog dialog = new ListPickerDialog();
		dialog.title = title;
		dialog.ids = ids;
		dialog.labels = labels;
		dialog.descriptions = descriptions;
		return dialog;
	}

	public void setListener(OnTextChosenListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setAdapter(new ListPickerAdapter(getActivity(), labels, descriptions), new ListPickerClick(this));
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder.create();
	}
}
