/*
 * Builds the calendar deletion menu from the lists given at construction plus two fixed entries at
 * the top, and passes the picked id to DeleteCalendarChoice, which parses it as an int for
 * confirmDelete.
 */
package com.ralrazo;

import android.preference.Preference;

import java.util.ArrayList;
import java.util.List;

class DeleteCalendarClick implements Preference.OnPreferenceClickListener {
	final SettingsFragment settings;
	private final List ids;
	private final List labels;
	private final List values;
	
	DeleteCalendarClick(SettingsFragment settings, List ids, List labels, List values) {
		this.settings = settings;
		this.ids = ids;
		this.labels = labels;
		this.values = values;
	}
	
	// Delete calendar menu click
	
	@Override
	public boolean onPreferenceClick(Preference scr) {
		// Works on copies so the inserted entries do not pile up in the stored lists on every
		// click.
		List ids1 = new ArrayList(ids);
		List labels1 = new ArrayList(labels);
		List values1 = new ArrayList(values);
		// Entries "-1" and "-2" take positions 0 and 1; with ids ["5", "9"] the menu ids become
		// ["-1", "-2", "5", "9"], and values get empty strings so all three lists keep the same
		// length.
		ids1.add(0, "-1");
		labels1.add(0, settings.getString(R.string.delCalendarZcal));
		values1.add(0, "");
		ids1.add(1, "-2");
		labels1.add(1, settings.getString(R.string.delCalendarTodo));
		values1.add(1, "");
		
		ListPickerDialog dialog = ListPickerDialog.newInstance(settings.getString(R.string.delCalendar), ids1, labels1, values1);
		dialog.setListener(new DeleteCalendarChoice(this));
		dialog.show(settings.getFragmentManager(), "DIALOG");
    	return false;
	}
	
}
