package com.ralrazo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the schedule form for the clicked row of the day list. Rows with no tag (holidays) are
 * ignored.
 */
class DayItemClickListener implements AdapterView.OnItemClickListener {

	final FormDayList activity;

	DayItemClickListener (FormDayList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		if (view.getTag() != null) {
			// The tag is "id|anniversary flag".
			final String[] parts = view.getTag().toString().split("\\|");
			Intent schForm = new Intent(activity, FormSchTab.class);
			schForm.putExtra("ID", Integer.parseInt(parts[0]));
			schForm.putExtra("ANNY_YN", Integer.parseInt(parts[1]));
			schForm.putExtra("YEAR", activity.year);
			schForm.putExtra("MONTH", activity.month);
			schForm.putExtra("DATE", activity.day);
			activity.startActivityForResult(schForm, 1);
		}
	}

}
