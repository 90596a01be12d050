/*
 * Loads a week of schedules off the main thread and draws them into WeekFragment's weekday
 * columns. doInBackground receives the week's start and end millis and fills notes. onPostExecute
 * then walks each event day by day, colors holiday dates and adds a title row to the column for
 * that weekday. The fragment's dayLayouts, solarViews and lunarViews arrays, indexed from 0 for
 * Sunday to 6 for Saturday, must be built before the task runs. A null notes list marks a failed
 * load and produces an error toast.
 */
package com.ralrazo;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

class WeekEventLoadTask extends AsyncTask {

	final WeekFragment fragment;

	WeekEventLoadTask (WeekFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private Calendar startDate;
	private Calendar endDate;

	private ArrayList notes;

	/**
	 * Runs on the worker thread; any failure, including a short params array, leaves notes null so
	 * that showEvents can report it.
	 */
	protected Void loadEvents (Long... params) {
		try {
			this.startDate = CalendarUtils.toCalendar(params[0]);
			this.endDate = CalendarUtils.toCalendar(params[1]);
			CalendarDao db = new CalendarDao(fragment.getActivity());
			// The query covers one week from the start date's year, 1-based month and day; endDate
			// is used only to clip days in showEvents.
			notes = db.getSchedules(this.startDate.get(Calendar.YEAR), this.startDate.get(Calendar.MONTH) + 1, this.startDate.get(Calendar.DATE), DateUtils.WEEK_IN_MILLIS);
		} catch (Exception e) {
			notes = null;
			Log.d("ZCAL", e.toString());
		}
		return null;
	}

	protected void showEvents (Void result) {
		try {
			if (notes == null) {
				Toast.makeText(fragment.getActivity(), R.string.errLoading1, Toast.LENGTH_SHORT).show();
				return;
			}
			boolean showDate = fragment.settings.isShowTime();
			// The small font is the configured size plus 11, converted from dp to pixels and used
			// for both the row text and the icon.
			int smallFontSize = fragment.settings.getFontSize() + 11;
			int px = (int) CalendarUtils.dpToPx(fragment.getResources().getDisplayMetrics(), smallFontSize);
			Iterator<Schedule> iter = notes.iterator();
			while (iter.hasNext()) {
				Schedule event = iter.next();
				long time = event.getStartMillis();

				// a multi-day event is shown on every day it covers within the week
				for (int j = 0; j < event.getDayCount(); j++) {
					// Day j of the event starts j days after its start; for example, a 3-day event
					// from Monday 10:00 visits Monday, Tuesday and Wednesday at 10:00.
					if (j > 0) {
						time += DateUtils.DAY_IN_MILLIS;
					}
					// Days before the week are skipped but still advance time, and the first day
					// past the week's end stops this event.
					if (time >= startDate.getTimeInMillis()) {
						if (time > endDate.getTimeInMillis()) {
							break;
						}
						// DAY_OF_WEEK is 1 for Sunday, so idx runs from 0 to 6, matching the
						// fragment's arrays.
						int idx = CalendarUtils.toCalendar(time).get(Calendar.DAY_OF_WEEK) - 1;
						LinearLayout l = fragment.dayLayouts[idx];
						TextView tS = fragment.solarViews[idx];
						TextView tL = fragment.lunarViews[idx];
						// A positive holiday flag paints that day's date labels in the holiday color.
						if (event.getHoliday() > 0) {
							tS.setTextColor(fragment.settings.getHolidayColor());
							tL.setTextColor(fragment.settings.getHolidayColor());
						}
						// An event with an empty title can still color a holiday, but it adds no
						// row.
						if (!event.getTitle().equals("")) {
							String txt = "";
							// Times are shown only for timed events that are not anniversaries:
							// the first day shows (start~), the last day shows (~end), and middle
							// days show none. A 1-day event shows only its start.
							if (showDate && (event.getAnniversary() == 0) && (event.isAllDay() == 0)) {
								if (j == 0) {
									txt = String.format("(%s~) ", CalendarUtils.formatTime(time));
								} else if (j == event.getDayCount() - 1) {
									txt = String.format("(~%s) ", CalendarUtils.formatTime(event.getEndMillis()));
								}
							}
							txt += event.getTitle();
							l.addView(titleRow(fragment, event, txt, px));
						}
					}
				}
			}
		} catch (Exception e) {
			Log.d("ZCAL", e.toString());
			// On any error the task is marked cancelled, and rows already added stay in place.
			cancel(true);
		}
		super.onPostExecute(result);
	}

	/**
	 * A single-line title row in the event's colour, with its icon tinted the same colour.
	 */
	static TextView titleRow (android.app.Fragment fragment, Schedule event, String txt, int px) {
		TextView t = new TextView(fragment.getActivity());
		t.setText(txt);
		t.setEllipsize(TextUtils.TruncateAt.END);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
		t.setSingleLine(true);
		t.setTextColor(event.getColor());
		Drawable img = null;
		// The icon is found by reflection as the DrawableIds field named icon plus the event's
		// number; a missing field or a drawable that is not a bitmap leaves the row without an
		// icon.
		if (event.getIcon() > 0) {
			try {
				Field field = DrawableIds.class.getDeclaredField("icon" + event.getIcon());
				Bitmap notificationIconSrc = ((BitmapDrawable) fragment.getResources().getDrawable(field.getInt(null))).getBitmap();
				// The icon is scaled to a px-by-px square so it matches the row's text size.
				Bitmap notificationIcon = Bitmap.createScaledBitmap(notificationIconSrc, px, px, false);
				img = new BitmapDrawable(fragment.getResources(), notificationIcon);
				// SRC_ATOP tints only the icon's opaque pixels with the event color.
				img.setColorFilter(event.getColor(), PorterDuff.Mode.SRC_ATOP);
			} catch (Exception ignore) {
				img = null;
			}
		}
		t.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
		t.setCompoundDrawablePadding(10);
		t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return t;
	}

	@Override
	protected Object doInBackground (Object... arg0) {
		return loadEvents((Long[]) arg0);
	}

	@Override
	protected void onPostExecute (Object result) {
		showEvents((Void) result);
	}
}
