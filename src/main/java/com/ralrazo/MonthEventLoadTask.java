package com.ralrazo;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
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
				for (int j = 0; j < event.getOrder(); j++) {
					if (j > 0) {
						time += 86400000;
					}
					if (time >= startDate.getTimeInMillis()) {
						if (time > endDate.getTimeInMillis()) {
							break;
						}
						int idx = CalendarUtils.toCalendar(time).get(Calendar.DAY_OF_MONTH) + firstDay - 2;
						if (event.getPriority() > 0) {
							fragment.solarViews[idx].setTextColor(fragment.settings.getThemeColor2());
							fragment.lunarViews[idx].setTextColor(fragment.settings.getThemeColor2());
						}
						if (!event.getTitle().equals("")) {
							LinearLayout l = fragment.dayLayouts[idx];
							TextView t = new TextView(fragment.getActivity());
							t.setText(event.getTitle());
							t.setEllipsize(TextUtils.TruncateAt.END);
							t.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
							t.setSingleLine(true);
							t.setIncludeFontPadding(false);
							t.setTextColor(event.getSnooze());
							Drawable img = null;
							if (event.getFlags() > 0) {
								// The icon is looked up by the name "icon" plus the flag number. A
								// missing icon leaves the row without one.
								try {
									Field field = DrawableIds.class.getDeclaredField("icon" + event.getFlags());
									Bitmap src = ((BitmapDrawable) fragment.getResources().getDrawable(field.getInt(null))).getBitmap();
									img = new BitmapDrawable(fragment.getResources(), Bitmap.createScaledBitmap(src, px, px, false));
									img.setColorFilter(event.getSnooze(), PorterDuff.Mode.SRC_ATOP);
								} catch (Exception ignore) {
									img = null;
								}
							}
							t.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
							t.setCompoundDrawablePadding(10);
							t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							l.addView(t);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.d("ZCAL", e.toString());
		}
	}
}
