package com.ralrazo;

import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Loads one month of schedules in the background, then adds title rows to the month's cells on the
 * UI thread.
 */
class MonthEventLoadTask extends AsyncTask<Integer, Void, ArrayList<Schedule>> {

	final MonthFragment fragment;
	private final CalendarDao db;

	MonthEventLoadTask (MonthFragment fragment) {
		this.fragment = fragment;
		this.db = new CalendarDao(fragment.getActivity());
	}

	private Calendar startDate;
	private Calendar endDate;

	/**
	 * params are the year and the 0-based month. Any failure gives null, which is reported with a
	 * toast.
	 */
	@Override
	protected ArrayList<Schedule> doInBackground (Integer... params) {
		try {
			startDate = CalendarUtils.createCalendar(params[0], params[1], 1);
			endDate = CalendarUtils.createCalendar(params[0], params[1], startDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
			return db.getSchedules(params[0], params[1] + 1, -1, 0L);
		} catch (Exception e) {
			Log.d("ZCAL", e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute (ArrayList<Schedule> notes) {
		try {
			if (notes == null) {
				Toast.makeText(fragment.getActivity(), R.string.errLoading1, Toast.LENGTH_SHORT).show();
				return;
			}
			int px = (int) CalendarUtils.dpToPx(fragment.getResources().getDisplayMetrics(), fragment.settings.getFontSize() + 10);
			// The 1st sits in cell DAY_OF_WEEK - 1, so day d is cell d + DAY_OF_WEEK - 2.
			int firstDay = startDate.get(Calendar.DAY_OF_WEEK);
			for (Schedule event : notes) {
				long time = event.getStartMillis();
				// a multi-day event is shown on every day it covers within the month
				for (int j = 0; j < event.getDayCount(); j++) {
					if (j > 0) {
						time += DateUtils.DAY_IN_MILLIS;
					}
					if (time >= startDate.getTimeInMillis()) {
						if (time > endDate.getTimeInMillis()) {
							break;
						}
						int idx = CalendarUtils.toCalendar(time).get(Calendar.DAY_OF_MONTH) + firstDay - 2;
						if (event.getHoliday() > 0) {
							fragment.solarViews[idx].setTextColor(fragment.settings.getHolidayColor());
							fragment.lunarViews[idx].setTextColor(fragment.settings.getHolidayColor());
						}
						if (!event.getTitle().equals("")) {
							TextView t = WeekEventLoadTask.titleRow(fragment, event, event.getTitle(), px);
							t.setIncludeFontPadding(false);
							fragment.dayLayouts[idx].addView(t);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.d("ZCAL", e.toString());
		}
	}
}
