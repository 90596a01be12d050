/*
 * Opens the day list for a tapped weekday cell, reading the Calendar stored in the cell's tag and
 * passing its year, 1-based month and day as extras.
 */
package com.ralrazo;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

class WeekDayClickListener implements View.OnClickListener {

	final CalendarFragment week;

	WeekDayClickListener (CalendarFragment week) {
		this.week = week;
	}

	@Override
	public void onClick (View v) {
		Calendar day = (Calendar) v.getTag();
		Intent schList = new Intent(week.getActivity(), FormDayList.class);
		schList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		schList.putExtra("YEAR", day.get(Calendar.YEAR));
		// Calendar months run from 0 to 11, so December (11) is sent as 12.
		schList.putExtra("MONTH", day.get(Calendar.MONTH) + 1);
		schList.putExtra("DATE", day.get(Calendar.DATE));
		week.getActivity().startActivityForResult(schList, 1);
	}

}
