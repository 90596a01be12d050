/*
 * Lists a year's schedules that match a keyword, sorted by start time. Events spanning several
 * days get a copy for each extra day inside the year, so each day appears as its own row. Tapping
 * a row is handled by YearItemClickListener.
 */
package com.ralrazo;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public class YearFragment extends CalendarFragment {

	private String keyword;

	/**
	 * keyword must not be null; an empty keyword lists every event with a title.
	 */
	protected static YearFragment newInstance (Calendar day, String keyword) {
		YearFragment frag = new YearFragment();
		frag.date = day;
		frag.keyword = keyword;
		return frag;
	}

	private void setupViews (View view) {
		ListView list = (ListView) view.findViewById(R.id.lstYearList);
		list.setOnItemClickListener(new YearItemClickListener(this));

		String whereClause = "";
		if (!keyword.equals("")) {
			// single quotes are doubled so the keyword stays inside the SQL literal
			whereClause = "TITLE LIKE '%" + keyword.replace("'", "''") + "%'";
		} else {
			whereClause = "TITLE <> ''";
		}

		Calendar sDate;
		Calendar eDate;
		// Months count from 0 here: 0 is January and 11 is December.
		sDate = CalendarUtils.createCalendar(date.get(Calendar.YEAR), 0, 1);
		eDate = CalendarUtils.createCalendar(date.get(Calendar.YEAR), 11, 31, 23, 59, 59);

		CalendarDao db = new CalendarDao(getActivity());
		// The span passed is the year's length in millis minus one second, starting from January
		// 1.
		ArrayList<Schedule> notes = db.getSchedules(date.get(Calendar.YEAR), 1, 1, eDate.getTimeInMillis() - sDate.getTimeInMillis(), whereClause);
		Iterator<Schedule> iter = notes.iterator();
		ArrayList<Schedule> clones = new ArrayList<Schedule>();
		// multi-day events get one extra entry for each following day within the year
		while (iter.hasNext()) {
			Schedule event = iter.next();
			long time = event.getStartMillis();
			// j starts at 1 because the original entry already covers the first day; a 3-day event
			// adds two copies.
			for (int j = 1; j < event.getDayCount(); j++) {
				time += DateUtils.DAY_IN_MILLIS;
				// Copies that fall before the year are skipped, and the first one past the year's
				// end stops the loop.
				if (time >= sDate.getTimeInMillis()) {
					if (time > eDate.getTimeInMillis()) {
						break;
					}
					Schedule clone = event.copy();
					clone.setStartMillis(time);
					clones.add(clone);
				}
			}
		}
		// Copies are added after the iteration finishes, because adding to notes while iterating
		// over it would make the iterator throw.
		notes.addAll(clones);
		// Sorting places the copies among the originals by start time.
		Collections.sort(notes, Schedule.BY_START);
		list.setAdapter(new EventListAdapter(getActivity(), notes, true, R.layout.formyearrow));

	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup cnt, Bundle state) {
		View view = inflater.inflate(R.layout.formyear, cnt, false);
		setupViews(view);
		return view;
	}

}
