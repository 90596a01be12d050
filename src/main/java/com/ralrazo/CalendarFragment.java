package com.ralrazo;

import android.app.Activity;
import android.app.Fragment;

import java.util.Calendar;

/**
 * Base of the main screen's views: the date shown, the settings read when the fragment is attached,
 * and today.
 */
public abstract class CalendarFragment extends Fragment {
	Calendar date;
	OptionsStore settings;
	final Calendar today = Calendar.getInstance();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		settings = new OptionsStore(activity);
	}
}
