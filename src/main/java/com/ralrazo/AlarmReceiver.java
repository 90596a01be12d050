package com.ralrazo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "ALARM_ALERT" broadcast that RecurrenceCalculator.setNextAlarm arms for the
 * earliest ALARM row. The extras are that row's ID, its schedule's SID and the lead index OPTION.
 * It shows the schedule's title as a notification, moves the row to the schedule's next alarm time
 * (computed as the event form does when it saves) or deletes it when there is none, and arms the
 * next alarm.
 */
@SuppressWarnings("deprecation")
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int alarmId = intent.getIntExtra("ID", 0);
		int scheduleId = intent.getIntExtra("SID", 0);
		int option = intent.getIntExtra("OPTION", 0);

		CalendarDao db = new CalendarDao(context);
		Schedule schedule = db.querySchedules("ID=?", null, Integer.toString(scheduleId)).get(0);
		OptionsStore settings = new OptionsStore(context);

		int defaults = 0;
		if (settings.isAlarmVibrate()) defaults |= Notification.DEFAULT_VIBRATE;
		if (settings.isAlarmSound()) defaults |= Notification.DEFAULT_SOUND;
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_stat_notify_calendar)
				.setContentTitle(schedule.getTitle())
				.setDefaults(defaults)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(alarmId, notification);

		RecurrenceCalculator calc = new RecurrenceCalculator();
		long next = calc.getNextAlarmTime(schedule.getStartMillis(), schedule.getRepeatEnd(),
				schedule.getRepeat(), schedule.getRepeatOption(), option, schedule.getLunar());
		// A time not after now means the schedule has no later occurrence for this alarm.
		if (next > System.currentTimeMillis()) {
			DateCell alarm = new DateCell();
			alarm.setId(alarmId);
			alarm.setScheduleId(scheduleId);
			alarm.setLeadIndex(option);
			alarm.setTimeMillis(next);
			db.updateAlarm(alarm);
		} else {
			db.deleteAlarm(alarmId);
		}
		calc.setNextAlarm(context);
	}
}
