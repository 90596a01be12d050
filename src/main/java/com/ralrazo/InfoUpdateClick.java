/*
 * Turns a tap on a settings preference into a market: details URI for this package and starts it
 * through the fragment.
 */
package com.ralrazo;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class InfoUpdateClick implements Preference.OnPreferenceClickListener {
	final SettingsFragment settings;
	
	InfoUpdateClick(SettingsFragment settings) {
		this.settings = settings;
	}
	
	// Open the app's store page

	@Override 
	public boolean onPreferenceClick(Preference scr) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settings.activity.getPackageName()));
		settings.startActivity(intent);
    	// Returning false leaves the click unconsumed by this listener.
    	return false;
	}
	
}
