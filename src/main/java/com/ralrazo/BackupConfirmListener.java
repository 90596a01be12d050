/*
 * Copies the app database file named ZCalendar into a ZCalendar folder at the root of external
 * storage when the backup dialog is confirmed, then reports the outcome with a toast.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * 백업 확인 클래스
 * 
 * DB파일을 SD카드에 백업한다.<br>
 * <b>Environment.getExternalStorageDirectory()/ZCalendar/ 에 백업한다</b>
 */
class BackupConfirmListener implements DialogInterface.OnClickListener {
	final SettingsFragment fragment;
	
	BackupConfirmListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		File currentDB = fragment.activity.getDatabasePath("ZCalendar");
		File backupDB = new File(Environment.getExternalStorageDirectory(), "ZCalendar");

		// The folder is created only when absent, so an existing backup folder is reused.
		if (!backupDB.exists()) {
			backupDB.mkdir();
		}
		// The target file takes the database file's own name inside that folder, and copyFile
		// truncates it on open, so each backup replaces the previous one.
		backupDB = new File(backupDB, currentDB.getName());
		try {
			backupDB.createNewFile();
			// A failed copy throws, so the error toast shows instead.
			fragment.copyFile(currentDB,backupDB);
			Toast.makeText(fragment.activity, R.string.msgBackup, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.d("ZCAL", e.toString());
			Toast.makeText(fragment.activity, R.string.errBackup, Toast.LENGTH_LONG).show();
		}
	}
}
