/*
 * Opens an e-mail composer prefilled with the address from resources, a subject of a fixed prefix
 * plus the preference's summary, and a body listing SDK level, model and brand.
 */
package com.ralrazo;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

class SendFeedbackClick implements Preference.OnPreferenceClickListener {
	final SettingsFragment settings;
	
	SendFeedbackClick(SettingsFragment settings) {
		this.settings = settings;
	}
	
	// Send feedback by e-mail with device info

	@Override 
	public boolean onPreferenceClick(Preference scr) {
		String b = "";
		b += "[SDK Version] " + Build.VERSION.SDK_INT + "\n";
		// With model M and brand B the body reads "[SDK Version] <level>" then "[Model] M(B)",
		// each on its own line.
		b += "[Model] " + Build.MODEL + "(" + Build.BRAND + ")" + "\n";
		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{settings.getResources().getString(R.string.mailto)});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[Z-Calendar] " + scr.getSummary());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, b);
		// Starts the send intent directly; returning false leaves the click unconsumed.
		settings.startActivity(emailIntent);
    	return false;
	}
	

}
