/*
 * Opens the schedule form for a tapped year row, reading the id and anniversary flag from the
 * row's tag; rows without a tag are ignored.
 */
package com.ralrazo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class YearItemClickListener implements AdapterView.OnItemClickListener {

	final YearFragment fragment;

	YearItemClickListener (YearFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		if (view.getTag() != null) {
			// split takes a regular expression, so the pipe is escaped; for example, the tag 12|1
			// gives ID 12 and ANNY_YN 1.
			final String[] parts = view.getTag().toString().split("\\|");
			Intent schForm = new Intent(fragment.getActivity(), FormSchTab.class);
			schForm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			schForm.putExtra("ID", Integer.parseInt(parts[0]));
			schForm.putExtra("ANNY_YN", Integer.parseInt(parts[1]));
			// Year, month and date are sent as -1, so no specific day is passed to the form.
			schForm.putExtra("YEAR", -1);
			schForm.putExtra("MONTH", -1);
			schForm.putExtra("DATE", -1);
			fragment.getActivity().startActivityForResult(schForm, 1);
		}
	}

}
