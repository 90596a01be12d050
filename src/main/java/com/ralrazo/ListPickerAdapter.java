/*
 * Adapter that lets ArrayAdapter build and fill each label row, then sets the optional second line
 * from a parallel list.
 */
package com.ralrazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of ListPickerDialog: the label in txtItem, the description in txtDesc, hidden when empty.
 */
class ListPickerAdapter extends ArrayAdapter<String> {
	private final List<String> descriptions;

	ListPickerAdapter(Context context, List<String> labels, List<String> descriptions) {
		// ArrayAdapter inflates dialoglist and writes each label into txtItem itself;
		// descriptions, when given, must line up index for index with labels.
		super(context, R.layout.dialoglist, R.id.txtItem, labels);
		this.descriptions = descriptions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		TextView desc = (TextView) row.findViewById(R.id.txtDesc);
		String text = descriptions == null ? null : descriptions.get(position);
		desc.setText(text);
		// Visibility is set in both directions because a recycled row may still be GONE from an
		// earlier row with no description.
		desc.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
		return row;
	}
}
