/*
 * Receives the picked id from the backup/restore list: "0" asks the settings screen to confirm a
 * backup, any other id a restore.
 */
package com.ralrazo;

// Handler for menu on options

class BackupRestoreChoice implements OnTextChosenListener {
	final BackupRestoreClick parent;
	
	BackupRestoreChoice(BackupRestoreClick parent) {
		this.parent = parent;
	}

	@Override
	public void onTextChosen(String text) {
		if (text.equals("0"))
			parent.settings.confirmBackup();
		else
			parent.settings.confirmRestore();
	}
	
}
