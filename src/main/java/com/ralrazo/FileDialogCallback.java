/*
 * Receives the result of the dialog opened when the switch preference is turned on: a confirmation
 * clears the switch, and an entered password is saved through OptionsStore.
 */
package com.ralrazo;

import android.preference.SwitchPreference;

// Handler after password is entered

class FileDialogCallback implements PasswordResultListener {
	final SwitchPreferenceChange parent;
	private final SwitchPreference switchPref;
	
	FileDialogCallback(SwitchPreferenceChange parent, SwitchPreference switchPref) {
		this.parent = parent;
		this.switchPref = switchPref;
	}
	
	@Override
	public void onConfirmed() {
		// Clear the preference
		switchPref.setChecked(false);
	}

	@Override
	public void onPasswordEntered(String password) {
    	// A new OptionsStore is built on each call from the activity reached through the parent
    	// listener's settings.
    	OptionsStore prefs = new OptionsStore(parent.settings.activity);
    	prefs.setPassword(password);
	}
}
