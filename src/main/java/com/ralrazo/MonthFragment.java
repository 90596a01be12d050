/*
 * Fills 42 day cells, found by consecutive ids from CalendarViewIds.MDay1, with the solar day, a
 * sparse lunar mark, weekday or out-of-month colours and a today highlight, and tags each with its
 * date. It then starts MonthEventLoadTask, which later writes holiday colours and title rows into
 * the same cells through the three arrays. The task is kept in loadTask so
 * CalendarFragment.onDestroy can cancel it.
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

/**
 * Shows the month of date as 6 rows of 7 days, starting on the Sunday on or before the 1st. The
 * arrays are indexed by cell, 0 to 41.
 */
public class MonthFragment extends CalendarFragment {

	/**
	 * Cell arrays are filled before the load task starts; the task finds day d of the month at
	 * cell d plus the 1st's weekday minus 2.
	 */
	TextView[] solarViews;

	TextView[] lunarViews;

	LinearLayout[] dayLayouts;

	/**
	 * date has to be set before onCreateView runs, since setupViews reads it.
	 */
	protected static MonthFragment newInstance (Calendar day) {
		MonthFragment frag = new MonthFragment();
		frag.date = day;
		return frag;
	}

	private void setupViews (View view) {
		// settings comes from onAttach, which runs before onCreateView.
		final int fontSize = settings.getFontSize();
		final int lunarMark = settings.getLunar();
		final String[] yoil = getResources().getStringArray(R.array.arrYoil);
		// Header order starts on Sunday to match index 0 of arrYoil and the colour rule below:
		// index 0 takes the holiday colour, 6 the Saturday colour.
		final int[] header = { R.id.txtSun, R.id.txtMon, R.id.txtTue, R.id.txtWed, R.id.txtThu, R.id.txtFri, R.id.txtSat };
		for (int i = 0; i < 7; i++) {
			TextView t = (TextView) view.findViewById(header[i]);
			t.setText(yoil[i]);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 11);
			t.setTextColor(i == 0 ? settings.getHolidayColor() : (i == 6 ? settings.getSaturdayColor() : settings.getGeneralColor()));
		}
		solarViews = new TextView[42];
		lunarViews = new TextView[42];
		dayLayouts = new LinearLayout[42];
		// Starts one day before the first cell because the loop adds a day before each cell.
		Calendar day = CalendarUtils.createCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
		// Example: a 1st falling on Wednesday has DAY_OF_WEEK 4, so this steps back to the
		// Saturday before; the first loop step lands on Sunday in cell 0 and the 1st in cell 3.
		day.add(Calendar.DATE, -day.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 42; i++) {
			day.add(Calendar.DATE, 1);
			LinearLayout l = (LinearLayout) view.findViewById(CalendarViewIds.MDay1 + i);
			TextView tS = (TextView) l.findViewById(R.id.txtMDaySolar);
			TextView tL = (TextView) l.findViewById(R.id.txtMDayLunar);
			// A clone is needed because day is changed on every pass; each cell keeps its own date
			// for the click listener.
			l.setTag(day.clone());
			solarViews[i] = tS;
			lunarViews[i] = tL;
			dayLayouts[i] = l;
			tS.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 14);
			tL.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 10);
			if ((day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (day.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && (day.get(Calendar.DATE) == today.get(Calendar.DATE))) {
				// The first layer is drawn underneath, so the today colour sits behind the cell's
				// own background.
				Drawable[] layers = { new ColorDrawable(settings.getTodayColor()), l.getBackground() };
				l.setBackgroundDrawable(new LayerDrawable(layers));
			}
			int color;
			// The month test comes first, so days of the neighbouring months take the invalid-date
			// colour whatever their weekday.
			if (day.get(Calendar.MONTH) != date.get(Calendar.MONTH)) {
				color = getResources().getColor(R.color.invalidDate);
			} else if (day.get(Calendar.DAY_OF_WEEK) == 1) {
				color = settings.getHolidayColor();
			} else if (day.get(Calendar.DAY_OF_WEEK) == 7) {
				color = settings.getSaturdayColor();
			} else {
				color = settings.getGeneralColor();
			}
			tS.setTextColor(color);
			tL.setTextColor(color);
			tS.setText(String.valueOf(day.get(Calendar.DATE)));
			tL.setText("");
			// The lunar label shows on the first lunar day and on days divisible by the interval.
			if (lunarMark > 0) {
				int[] lunardate = LunarCalendar.toLunarFields(day.getTimeInMillis());
				// Example: with an interval of 5, lunar days 1, 5, 10, 15, 20, 25 and 30 get a
				// month.day label.
				if ((lunardate[2] == 1) || ((lunardate[2] % lunarMark) == 0)) {
					tL.setText(lunardate[1] + "." + lunardate[2]);
				}
			}
			l.setOnClickListener(new WeekDayClickListener(this));
		}
		// The task takes the year and the 0-based month.
		loadTask = new MonthEventLoadTask(this).execute(date.get(Calendar.YEAR), date.get(Calendar.MONTH));
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup cnt, Bundle state) {
		View r = inflater.inflate(R.layout.formmonth, cnt, false);
		setupViews(r);
		return r;
	}
}
