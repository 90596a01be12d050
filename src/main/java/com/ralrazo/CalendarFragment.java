package com.ralrazo;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import java.util.Calendar;

/**
 * Base of the main screen's views: the date shown, the settings read when the fragment is attached,
 * today, and the task loading the shown events, if any.
 */
public abstract class CalendarFragment extends Fragment {
	Calendar date;
	OptionsStore settings;
	final Calendar today = Calendar.getInstance();
	AsyncTask<?, ?, ?> loadTask = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		settings = new OptionsStore(activity);
	}

	@Override
	public void onDestroy () {
		// Cancels a load still running so it does not update views of a destroyed fragment.
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}
		}
		super.onDestroy();
	}
}
