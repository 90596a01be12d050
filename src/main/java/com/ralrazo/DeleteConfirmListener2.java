/*
 * When the delete dialog is confirmed, removes the stored data for one calendar id through
 * CalendarDao and then shows a done toast.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 연동캘린더 삭제 확인 클래스
 */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	private final int calendarId;
	final SettingsFragment fragment;
	
	DeleteConfirmListener2(SettingsFragment fragment, int calendarId) {
		this.fragment = fragment;
		this.calendarId = calendarId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CalendarDao dao = new CalendarDao(fragment.activity);
		// Ids below -1 go only to deleteTodo. Any other id clears the alarms and non-holiday
		// schedules stored under that gcal id, and then recomputes the next alarm from the entries
		// that remain.
		if (calendarId<-1) {
			dao.deleteTodo(calendarId);
		} else {
			dao.deleteAlarmsByGcalId(calendarId);
			dao.deleteNonHolidaySchedulesByGcalId(calendarId);
		
			// 알람 재설정
			RecurrenceCalculator calc = new RecurrenceCalculator();
			calc.setNextAlarm(fragment.activity);
		}
		Toast.makeText(fragment.activity, R.string.msgDone, Toast.LENGTH_SHORT).show();
	}
}
