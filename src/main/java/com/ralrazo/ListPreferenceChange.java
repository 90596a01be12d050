/*
 * Keeps a list preference's summary showing the label of the newly chosen value.
 */
package com.ralrazo;

import android.preference.ListPreference;
import android.preference.Preference;

class ListPreferenceChange implements Preference.OnPreferenceChangeListener {
	final SettingsFragment settings;
	private final ListPreference listPref;
	
	ListPreferenceChange(SettingsFragment settings, ListPreference listPref) {
		this.settings = settings;
		this.listPref = listPref;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Set the summary to a description of the selection
		listPref.setSummary(listPref.getEntries()[listPref.findIndexOfValue(newValue.toString())]);
		return true;
	}
	
}
