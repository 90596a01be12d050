/*
 * Shows the CSV export menu as a list dialog with ids "0" and "1" and lets CsvMenuChoice act on
 * the pick.
 */
package com.ralrazo;

import android.preference.Preference;

import java.util.Arrays;
import java.util.List;

class CsvMenuClick implements Preference.OnPreferenceClickListener {
	final SettingsFragment settings;
	
	CsvMenuClick(SettingsFragment settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceClick(Preference scr) {
		List ids = Arrays.asList("0", "1");
		// Labels are the same two strings DeleteCalendarClick shows for its built-in entries;
		// index 0 must stay the events choice.
		List labels = Arrays.asList(settings.getString(R.string.delCalendarZcal), settings.getString(R.string.delCalendarTodo));
		
		ListPickerDialog dialog = ListPickerDialog.newInstance(settings.getString(R.string.csv), ids, labels, null);
		dialog.setListener(new CsvMenuChoice(this));
		dialog.show(settings.getFragmentManager(), "DIALOG");
    	// Returning false leaves the click unconsumed.
    	return false;
	}
	
}
