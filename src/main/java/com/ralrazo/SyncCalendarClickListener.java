/*
 * Opens a list picker of the calendars found by SettingsFragment.loadCalendars, titled with
 * syncCalendar and given the id, display name and account lists, and passes the picked text to
 * SyncCalendarPickedListener.
 */
package com.ralrazo;

import android.preference.Preference;

import java.util.List;

/**
 * 캘린더 연동 이벤트처리 클래스
 * @see SettingsFragment
 */
class SyncCalendarClickListener implements Preference.OnPreferenceClickListener {
	private final List<String> calIds;
	private final List<String> displayNames;
	private final List<String> accountNames;
	final SettingsFragment fragment;
	
	SyncCalendarClickListener(SettingsFragment fragment, List<String> calIds, List<String> displayNames, List<String> accountNames) {
		this.fragment = fragment;
		this.calIds = calIds;
		this.displayNames = displayNames;
		this.accountNames = accountNames;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The three lists are the ones SettingsFragment built, in the same order, so entry i of
		// each list describes one calendar.
		ListPickerDialog lpd = ListPickerDialog.newInstance(fragment.getString(R.string.syncCalendar), calIds, displayNames, accountNames);
		lpd.setListener(new SyncCalendarPickedListener(this));
		lpd.show(fragment.getFragmentManager(), "DIALOG");
		// Returning false reports the click as not handled by this listener.
		return false;
	}
}
