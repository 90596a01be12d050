/*
 * When the restore dialog is confirmed, copies the file BackupConfirmListener writes (the
 * ZCalendar folder on external storage, under the database's file name) over the app's database
 * file. A missing folder or file gives the errRestore toast and leaves the database as it is.
 * After a copy, the next alarm is recomputed from the restored data.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * 복원 확인 클래스
 * 
 * SD카드에 있는 DB파일을 복원한다.<br>
 * <b>Environment.getExternalStorageDirectory()/ZCalendar/ZCalendar 에 백업되어 있어야 한다</b>
 */
class RestoreConfirmListener implements DialogInterface.OnClickListener  {
	final SettingsFragment fragment;
	
	RestoreConfirmListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		File backupDB = new File(Environment.getExternalStorageDirectory(), "ZCalendar");
		File dbFile = fragment.activity.getDatabasePath("ZCalendar");
		
		// The folder is checked before the file so that either absence gives the same error.
		if (!backupDB.exists()) {
			Toast.makeText(fragment.activity, R.string.errRestore, Toast.LENGTH_LONG).show();
		} else {
			backupDB = new File(backupDB, dbFile.getName());
			if (!backupDB.exists()) {
				Toast.makeText(fragment.activity, R.string.errRestore, Toast.LENGTH_LONG).show();
			} else {
				try {
					// A CalendarDao is opened and closed before the file is overwritten, and a new
					// one is opened after the copy, on the restored file.
					CalendarDao dao = new CalendarDao(fragment.activity);
					dao.close();
					dbFile.createNewFile();
					fragment.copyFile(backupDB, dbFile);
					dao = new CalendarDao(fragment.activity);
					
					// 알람 재설정
					RecurrenceCalculator calc = new RecurrenceCalculator();
					// Alarms are set again from the restored schedules.
					calc.setNextAlarm(fragment.activity);
					Toast.makeText(fragment.activity, R.string.msgRestore, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// Any failure while copying or reopening shows errRestore instead of
					// msgRestore.
					Log.d("ZCAL", e.toString());
					Toast.makeText(fragment.activity, R.string.errRestore, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
