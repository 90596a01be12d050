/*
 * Shows one week as seven day columns, each with a weekday name, a date, an optional lunar date
 * and a highlight for today, then starts a WeekEventLoadTask to fill in events. newInstance moves
 * the given day to the week's first day. setupViews binds each column through reflected view ids
 * and stores its views in arrays indexed by weekday, which the load task reads. Tapping a column
 * opens that day through WeekDayClickListener.
 */
package com.ralrazo;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class WeekFragment extends CalendarFragment {

	/**
	 * Indexed by DAY_OF_WEEK - 1, with 0 for Sunday, not by column position.
	 */
	TextView[] solarViews;

	TextView[] lunarViews;

	LinearLayout[] dayLayouts;

	/**
	 * Mutates the passed Calendar in place. Mode 0 starts the week on Sunday, 1 on Monday, 2 on
	 * today's weekday, and 3 on the weekday of three days ago.
	 */
	protected static WeekFragment newInstance (Calendar day, int startDayOfWeek) {
		switch (startDayOfWeek) {
		case 0:
			// Sunday is 1, so a Wednesday (4) moves back 3 days.
			day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
			break;
		// Moves to Monday. A Sunday (1) gets -6, so it moves back to the Monday of its week.
		case 1:
			day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			break;
		case 2:
			// The shift can go forward or back by up to six days; for example, a Monday (2) with
			// today a Thursday (5) moves ahead 3 days.
			int diff = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - day.get(Calendar.DAY_OF_WEEK);
			day.add(Calendar.DATE, diff);
			break;
		case 3:
			Calendar tmp = Calendar.getInstance();
			tmp.add(Calendar.DATE, -3);
			// tmp stays fixed, so day steps back at most six times until its weekday matches that
			// of three days ago.
			while (tmp.get(Calendar.DAY_OF_WEEK) != day.get(Calendar.DAY_OF_WEEK)) {
				day.add(Calendar.DATE, -1);
			}
			break;
		}
		WeekFragment frag = new WeekFragment();
		frag.date = day;
		return frag;
	}

	private void setupViews (View view) {
		final int fontSize = settings.getFontSize();
		// Starts one day early because the loop adds a day before each column.
		Calendar day = (Calendar) date.clone();
		day.add(Calendar.DATE, -1);
		final int lunarMark = settings.getLunar();
		final String[] yoil = getResources().getStringArray(R.array.arrYoil);
		solarViews = new TextView[7];
		lunarViews = new TextView[7];
		dayLayouts = new LinearLayout[7];
		LinearLayout l = null;
		// j picks the layout column, while the weekday of day decides which array slot that column
		// fills.
		for (int j = 1; j <= 7; j++) {
			day.add(Calendar.DATE, 1);
			try {
				// the views of each weekday column are looked up by their id names
				l = (LinearLayout) view.findViewById(CalendarViewIds.class.getDeclaredField("WDay" + j).getInt(null));
				TextView tS = (TextView) view.findViewById(CalendarViewIds.class.getDeclaredField("txtWDay" + j + "Solar").getInt(null));
				TextView tL = (TextView) view.findViewById(CalendarViewIds.class.getDeclaredField("txtWDay" + j + "Lunar").getInt(null));
				// Each column's tag holds its own Calendar copy, which WeekDayClickListener reads
				// back.
				l.setTag(day.clone());
				int idx = day.get(Calendar.DAY_OF_WEEK) - 1;
				solarViews[idx] = tS;
				lunarViews[idx] = tL;
				dayLayouts[idx] = l;
				tS.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 17);
				tL.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 10);
				// Today is found by comparing year, month and date with the fragment's today.
				boolean sameMonth = (day.get(Calendar.YEAR) == this.today.get(Calendar.YEAR)) & (day.get(Calendar.MONTH) == this.today.get(Calendar.MONTH));
				if (sameMonth & (day.get(Calendar.DATE) == this.today.get(Calendar.DATE))) {
					LinearLayout lW = (LinearLayout) view.findViewById(CalendarViewIds.class.getDeclaredField("WDay" + j + "Title").getInt(null));
					Drawable[] layers = { new ColorDrawable(settings.getTodayColor()), lW.getBackground() };
					// LayerDrawable draws its first layer at the bottom, so the today color sits
					// under the existing background.
					lW.setBackgroundDrawable(new LayerDrawable(layers));
				}
				// Sunday uses the holiday color, Saturday its own color and other days the general
				// color; WeekEventLoadTask may later recolor holiday dates.
				if (day.get(Calendar.DAY_OF_WEEK) == 1) {
					tS.setTextColor(settings.getHolidayColor());
					tL.setTextColor(settings.getHolidayColor());
				} else if (day.get(Calendar.DAY_OF_WEEK) == 7) {
					tS.setTextColor(settings.getSaturdayColor());
					tL.setTextColor(settings.getSaturdayColor());
				} else {
					tS.setTextColor(settings.getGeneralColor());
					tL.setTextColor(settings.getGeneralColor());
				}
				tS.setText(yoil[day.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + day.get(Calendar.DATE));
				tL.setText("");
				if (lunarMark > 0) {
					int[] lunardate = LunarCalendar.toLunarFields(day.getTimeInMillis());
					// Lunar dates appear on the first day of each lunar month and on days
					// divisible by the lunar setting; with a setting of 5 that gives 1, 5, 10, 15,
					// 20, 25 and 30.
					if ((lunardate[2] == 1) || ((lunardate[2] % lunarMark) == 0)) {
						tL.setText(lunardate[1] + "." + lunardate[2]);
					}
				}
				l.setOnClickListener(new WeekDayClickListener(this));

			} catch (Exception ignore) {
			}
		}
		// The week ends six days after its start at 23:59:59, so events on the last day are
		// included.
		Calendar eD = CalendarUtils.createCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
		eD.add(Calendar.DATE, 6);
		eD.set(Calendar.HOUR, 23);
		eD.set(Calendar.MINUTE, 59);
		eD.set(Calendar.SECOND, 59);
		// Start and end millis go in a Long array, which doInBackground casts back from its Object
		// varargs.
		loadTask = new WeekEventLoadTask(this).execute(new Long[] { date.getTimeInMillis(), eD.getTimeInMillis() });
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup cnt, Bundle state) {
		View r = inflater.inflate(R.layout.formweek, cnt, false);
		setupViews(r);
		return r;
	}
}
