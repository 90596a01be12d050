/*
 * Shows a titled dialog holding a grid of icons from IconGridAdapter, with no buttons. Taps go to
 * PickerItemClickListener, which is given this dialog and so can reach the listener set by
 * setListener.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

public class IconPickerDialog extends DialogFragment {
	OnIndexSelectedListener listener;

	public void setListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View dialogView = View.inflate(getActivity(), R.layout.dialogicon, null);
		
		GridView grid = (GridView) dialogView.findViewById(R.id.gridIcon);
		grid.setAdapter(new IconGridAdapter(getActivity()));
		grid.setOnItemClickListener(new PickerItemClickListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);
		builder.setTitle(this.getString(R.string.icon));

		return builder.create();
	}
}
