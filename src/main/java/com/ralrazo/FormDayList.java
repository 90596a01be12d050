/*
 * Reads the day from its extras, puts the solar date and its lunar month and day in a custom
 * action-bar title, and fills the list with that day's schedules in start order. A row tap opens
 * the schedule form through DayItemClickListener, and a successful return reloads the list.
 */
package com.ralrazo;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the schedules of one day. It expects the extras YEAR, MONTH (1-based) and DATE, and reports
 * RESULT_OK once a form opened from it saved something, so the main screen redraws.
 */
public class FormDayList extends Activity {

	int year;
	int month;
	int day;
	private ListView list;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.year = this.getIntent().getIntExtra("YEAR", -1);
		this.month = this.getIntent().getIntExtra("MONTH", -1);
		this.day = this.getIntent().getIntExtra("DATE", -1);

		ActionBar actionBar = this.getActionBar();
		actionBar.setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.formtitle);
		// The extra month is 1-based, so one is subtracted for this conversion; dd[1] and dd[2]
		// are the lunar month and day shown in the title.
		int dd[] = LunarCalendar.toLunarFieldsFromSolar(this.year, this.month - 1, this.day);
		((TextView) this.findViewById(R.id.txtTitleLunar)).setText(" (" + getString(R.string.lunarShort) + " " + dd[1] + "." + dd[2] + ")");
		((TextView) this.findViewById(R.id.txtTitle)).setText(this.year + " . " + this.month + " . " + this.day);

		this.setContentView(R.layout.formdaylist);
		this.list = (ListView) this.findViewById(R.id.lstDay);
		this.list.setOnItemClickListener(new DayItemClickListener(this));
		this.loadList();
	}

	private void loadList () {
		// getSchedules takes the 1-based month; the one-day window from the given day picks up
		// events that start earlier but run into it.
		ArrayList<Schedule> notes = new CalendarDao(this).getSchedules(this.year, this.month, this.day, DateUtils.DAY_IN_MILLIS);
		// getSchedules returns rows grouped by schedule rather than by time, so they are sorted
		// here before display.
		Collections.sort(notes, Schedule.BY_START);
		this.list.setAdapter(new EventListAdapter(this, notes, false, R.layout.formyearrow));
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a form that saved something causes a reload; the result is set but the activity
		// stays open, so the user returns to the refreshed list.
		if (resultCode == RESULT_OK) {
			this.loadList();
			this.setResult(RESULT_OK);
		}
	}
}
