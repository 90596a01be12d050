/*
 * When the switch preference is turned on, opens a FileNameDialog whose FileDialogCallback may
 * store a password or clear the switch again.
 */
package com.ralrazo;

import android.preference.Preference;
import android.preference.SwitchPreference;

class SwitchPreferenceChange implements Preference.OnPreferenceChangeListener {
	final SettingsFragment settings;
	private final SwitchPreference switchPref;
	
	SwitchPreferenceChange(SettingsFragment settings, SwitchPreference switchPref) {
		this.settings = settings;
		this.switchPref = switchPref;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Turning the switch off opens nothing; returning true in both cases lets the new state be
		// saved.
		if (Boolean.parseBoolean(newValue.toString()) == true) {
			FileNameDialog dialog = new FileNameDialog();
			dialog.setListener(new FileDialogCallback(this, switchPref));
    		dialog.show(settings.getFragmentManager(), "DIALOG");
		}
		return true;
	}
	
}
