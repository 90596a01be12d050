/*
 * Opens a two-entry list dialog when the backup/restore preference is clicked, and hands the pick
 * to a BackupRestoreChoice, which tests the ids set here.
 */
package com.ralrazo;

import android.preference.Preference;

import java.util.Arrays;
import java.util.List;

class BackupRestoreClick implements Preference.OnPreferenceClickListener {
	final SettingsFragment settings;
	
	BackupRestoreClick(SettingsFragment settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceClick(Preference scr) {
		// Ids "0" and "1" line up by index with the backup and restore labels and must match what
		// BackupRestoreChoice compares.
		List ids = Arrays.asList("0", "1");
		List labels = Arrays.asList(settings.getString(R.string.backup), settings.getString(R.string.restore));
		
		ListPickerDialog dialog = ListPickerDialog.newInstance(settings.getString(R.string.backupRestore), ids, labels, null);
		dialog.setListener(new BackupRestoreChoice(this));
		dialog.show(settings.getFragmentManager(), "DIALOG");
    	// Returning false reports the click as not handled by this listener.
    	return false;
	}
	
}
