/*
 * Builds the settings screen from R.xml.setting and binds each preference to a handler that calls
 * back into this fragment. loadCalendars reads the visible system calendars once, and its three
 * parallel lists go to both the sync and the delete preferences. The confirm methods show dialogs
 * whose positive buttons run the delete, backup, restore and CSV export listeners, and copyFile is
 * the file copy shared by backup and restore. onCreate sets activity before initPreferences, which
 * needs it.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.CalendarContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 기타메뉴
 */
public class SettingsFragment extends PreferenceFragment {
	/**
	 * Set in onCreate from getActivity(), which replaces any value the second constructor stored.
	 * The cast there needs the host activity to be a FormSetting.
	 */
	FormSetting activity;
	
	// The system recreates the fragment through this one, after a rotation for example.
	public SettingsFragment() {
	}
	
	SettingsFragment(FormSetting activity) {
		this.activity = activity;
	}
	
	private void initPreferences() {
		addPreferencesFromResource(R.xml.setting);
		// Replaces the action bar icon with a transparent ColorDrawable.
		activity.getActionBar().setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
		
		// 캘린더 연동선택
		PreferenceScreen optCalendar = (PreferenceScreen)findPreference("optCalendar");
		// Index 0 holds the ids, 1 the display names and 2 the owner accounts. Entry i of each
		// list describes the same calendar.
		List<List<String>> googleCals = loadCalendars();
		final List<String> calIds = googleCals.get(0);
		final List<String> displayNames = googleCals.get(1);
		final List<String> accountNames = googleCals.get(2);
		// The lists are empty when no visible calendar exists or the query fails, and the
		// preference is then disabled and shows errSyncCalendar.
		if (calIds.isEmpty()) {
			optCalendar.setEnabled(false);
			optCalendar.setSummary(R.string.errSyncCalendar);
		} else {
			optCalendar.setOnPreferenceClickListener(new SyncCalendarClickListener(this, calIds, displayNames, accountNames));
		}
		// 캘린더 삭제
		PreferenceScreen optDelete = (PreferenceScreen)findPreference("optDelete");
		// The delete preference gets the same lists even when they are empty.
		optDelete.setOnPreferenceClickListener(new DeleteCalendarClick(this, calIds, displayNames, accountNames));
		
		// DB백업
		PreferenceScreen optBackup = (PreferenceScreen)findPreference("optBackup");
		optBackup.setOnPreferenceClickListener(new BackupRestoreClick(this));
		
		// CSV로 내보내기
		PreferenceScreen optCsv = (PreferenceScreen)findPreference("optCsv");
		optCsv.setOnPreferenceClickListener(new CsvMenuClick(this));
		
		// 음력표시방법
		ListPreference optLunar = (ListPreference)findPreference("optLunar");
		// With no stored value, the first entry is selected, so the summary lookup below has a
		// value to map.
		if (optLunar.getValue()==null) {
			optLunar.setValueIndex(0);
		}
		// Maps the stored value to its label: a value at index 1 of the values shows entry 1 as
		// the summary.
		optLunar.setSummary(optLunar.getEntries()[optLunar.findIndexOfValue(optLunar.getValue())]);
		optLunar.setOnPreferenceChangeListener(new ListPreferenceChange(this, optLunar));
		
		// 달력의 첫 요일 선택
		ListPreference optWeek = (ListPreference)findPreference("optWeek");
		// Only a default is set for optWeek; it gets no summary or listener here.
		if (optWeek.getValue()==null) {
			optWeek.setValueIndex(0);
		}
		
		// 보안설정(패스워드 기능)
		SwitchPreference optUsePassword = (SwitchPreference)findPreference("optUsePassword");
		optUsePassword.setOnPreferenceChangeListener(new SwitchPreferenceChange(this, optUsePassword));
		
		// 앱 정보
		PreferenceScreen optInfo = (PreferenceScreen)findPreference("optInfo");
		try {
			// If the package lookup fails, the summary is left as the XML set it.
			optInfo.setSummary("Ver. "+activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0 ).versionName);
		} catch (Exception e) {}
		optInfo.setOnPreferenceClickListener(new SendFeedbackClick(this));
		
		// 업데이트 확인
		PreferenceScreen optInfoUpdate = (PreferenceScreen)findPreference("optInfoUpdate");
		optInfoUpdate.setOnPreferenceClickListener(new InfoUpdateClick(this));
	}
	
	/**
	 * Called by SyncCalendarPickedListener with the chosen id. The date range picked in the dialog
	 * goes to a CalendarImportCallback built for that id.
	 */
	final void showCalendarDialog(int calId) {
		DateRangeDialog dialog = DateRangeDialog.newInstance();
		dialog.setListener(new CalendarImportCallback(this, calId));
		dialog.show(getFragmentManager(), "DIALOG");
	}
	
	/**
	 * 파일복사
	 * 
	 * @param src 원본파일
	 * @param dst 대상파일
	 */
	@SuppressWarnings("resource")
	final void copyFile(File src, File dst) throws IOException {
		// Opening dst with FileOutputStream truncates it, so an existing file is replaced. An
		// IOException is rethrown to the caller, and close errors are ignored.
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			// Transfer bytes from in to out
			FileChannel srcChannel = in.getChannel();
			FileChannel dstChannel = out.getChannel();
			
			// The whole source is copied in one transfer from position 0. Failures go to the
			// caller, which reports them.
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
		} catch (IOException e) {
			throw e;
		}
		finally {
			// Each close has its own try, so a failure closing the input does not stop the output
			// from being closed.
			try{in.close();}catch(Exception e){}
			try{out.close();}catch(Exception e){}
		}
	}
	
	/**
	 * Returns three lists of equal length: ids, display names and owner accounts of the visible
	 * calendars. They are empty on no rows or on any failure.
	 */
	private List<List<String>> loadCalendars() {
		 List<String> calIds = new ArrayList<String>();
		 List<String> displayNames = new ArrayList<String>();
		 List<String> accountNames = new ArrayList<String>();
		 Cursor calendarCur = null;
		 try {
			// Asks only for calendars whose visible column is 1, and reads three columns by index
			// 0 to 2 below.
			calendarCur = activity.getContentResolver().query(
				 CalendarContract.Calendars.CONTENT_URI,
				 new String[]{"_id", "calendar_displayName", "ownerAccount"},
				 "visible=1", null, null
		 	);
			// Zero rows are sent to the catch, so they give the same empty result as a failed
			// query.
			if (calendarCur.getCount()==0) {
				throw new Exception();
			}
			 
			 while (calendarCur.moveToNext()) {
			     calIds.add(calendarCur.getString(0));
			     displayNames.add(calendarCur.getString(1));
			     accountNames.add(calendarCur.getString(2));
			 }
		 } catch (Exception e) {
			 // Clearing all three lists means a read that fails part way never returns lists of
			 // different lengths.
			 calIds.clear();
			 displayNames.clear();
			 accountNames.clear();
		 } finally {
			 // The cursor is closed on both the normal path and the failure path.
			 if(calendarCur != null){
				 calendarCur.close();
	         }
		 }
		 
		 List<List<String>> result = new ArrayList<List<String>>();
		 result.add(calIds);
		 result.add(displayNames);
		 result.add(accountNames);
		 
		 return result;
	}
	
	final void confirmDelete(int calendarId) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(getString(R.string.delCalendar));
		adb.setMessage(getString(R.string.confirmDel));
		adb.setPositiveButton(android.R.string.ok, new DeleteConfirmListener2(this, calendarId));
		adb.setNegativeButton(android.R.string.cancel, null);
		adb.create().show();
	}
	
	/**
	 * DB백업
	 */
	final void confirmBackup() {
		// 확인창 띄우기
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(getString(R.string.backup));
		adb.setMessage(getString(R.string.confirmBackup));
		adb.setPositiveButton(android.R.string.ok, new BackupConfirmListener(this));
		adb.setNegativeButton(android.R.string.cancel, null);
		adb.create().show();
	}
	
	/**
	 * DB복원
	 */
	final void confirmRestore() {
		// 확인창 띄우기
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(getString(R.string.restore));
		adb.setMessage(getString(R.string.confirmRestore));
		// This dialog uses yes and no buttons instead of ok and cancel.
		adb.setPositiveButton(android.R.string.yes, new RestoreConfirmListener(this));
		adb.setNegativeButton(android.R.string.no, null);
		adb.create().show();
	}
	
	/**
	 * CSV 내보내기 확인창
	 */
	final void confirmCsvEvents() {
		// 확인창 띄우기
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(getString(R.string.csv));
		// The export file name is appended to the message so the dialog names the file.
		adb.setMessage(getString(R.string.confirmCsv)+"zcalendar_data.csv");
		adb.setPositiveButton(android.R.string.ok, new ExportEventsCsv(this));
		adb.setNegativeButton(android.R.string.cancel, null);
		adb.create().show();
	}
	/**
	 * CSV 내보내기 확인창
	 */
	final void confirmCsvTodos() {
		// 확인창 띄우기
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(getString(R.string.csv));
		adb.setMessage(getString(R.string.confirmCsv)+"zcalendar_todo.csv");
		adb.setPositiveButton(android.R.string.ok, new ExportTodosCsv(this));
		adb.setNegativeButton(android.R.string.cancel, null);
		adb.create().show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initPreferences, which reads activity for the action bar, the content
		// resolver and the package info.
		activity = (FormSetting) getActivity();
		initPreferences();
	}
	
}
