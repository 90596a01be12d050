/*
 * Shows and edits one calendar schedule: newInstance sets the target id, mode and date, and
 * onCreateView opens the database and calls initViews. initViews binds the widgets and wires them
 * to the small listener classes, which reach back into this fragment's package-private fields. It
 * then fills in either defaults for a new event or the stored row. Dates and times live only as
 * button text in the form "y.m.d", optionally followed by an "h:m" line, and parseDateTime reads
 * them back whenever they are needed. saveEvent validates the input, encodes the repeat settings,
 * inserts or updates the schedule, removes any alarms queued for deletion and writes the remaining
 * alarm rows.
 */
package com.ralrazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class EventFormFragment extends Fragment {
	/**
	 * Mode 0 is a normal event. Mode 1 hides the location, the end date and the all-day box,
	 * forces a yearly repeat, is saved as the anniversary flag and saves the end time equal to the
	 * start.
	 */
	int mode;
	/**
	 * -1 means a new event; saveEvent replaces it with the inserted id so alarms can link to it.
	 */
	int eventId;
	/**
	 * year, month and day are read only for a new event; month is 1-based.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Created in onCreateView before initViews, which queries it when editing.
	 */
	CalendarDao db;
	
	/**
	 * The tag holds the icon index that saveEvent parses back to an int.
	 */
	ImageButton iconButton;
	private Gallery iconGallery;
	EditText titleEdit;
	private EditText descEdit;
	private EditText locationEdit;
	Button startDateButton;
	Button endDateButton;
	private TextView waveText;
	ImageView alarmIcon;
	ImageView repeatIcon;
	CheckBox alldayCheck;
	private CheckBox lunarCheck;
	/**
	 * The tag holds the chosen color as an int, which saveEvent parses back.
	 */
	ImageButton colorButton;
	private Gallery colorGallery;
	Spinner repeatSpinner;
	TableLayout dailyLayout;
	TableLayout weeklyLayout;
	TableLayout monthlyLayout;
	TableLayout yearlyLayout;
	LinearLayout repEndLayout;
	/**
	 * Text is "y.m.d", or empty while the repeat-forever box is checked.
	 */
	Button repEndButton;
	private CheckBox repForeverCheck;
	/**
	 * Each child is one alarm row. The container's tag collects a comma list of stored alarm ids
	 * to delete on save.
	 */
	LinearLayout alarmContainer;
	private ImageButton addAlarmButton;
	
	private EditText dailyRepeatEdit;
	private EditText weeklyRepeatEdit;
	/**
	 * Index 0 is Sunday through 6 for Saturday, matching Calendar.DAY_OF_WEEK minus one and the
	 * weekday numbers stored in the weekly repeat option.
	 */
	private CheckBox[] weekdayChecks;
	private EditText monthlyRepeatEdit;
	private RadioGroup monthlyGroup;
	private RadioGroup yearlyGroup;
	
	/**
	 * Only sets fields; initViews reads them later when the view is created.
	 */
	protected static EventFormFragment newInstance(int id, int mode, int y, int m, int d) {
		EventFormFragment f = new EventFormFragment();
        
		f.eventId = id;
		f.mode = mode;
		f.year = y;
		f.month = m;
		f.day = d;
        
        return f;
    }
	
	/**
	 * Takes a 0-based month and writes "y.m+1.d" to the activity's title, plus elements 1 and 2 of
	 * the lunar conversion in brackets.
	 */
	final void showDate(int y, int m, int d) {
		int[] loa = LunarCalendar.toLunarFieldsFromSolar(y, m, d);
	    ((TextView) getActivity().findViewById(R.id.txtTitleLunar)).setText(String.format(" (%s %s.%s)", 
	    		getString(R.string.lunarShort), loa[1], loa[2]));

		((TextView) getActivity().findViewById(R.id.txtTitle)).setText(
	    		new StringBuilder().append(y).append(".").append(m+1).append(".").append(d));
	}
	
	/**
	 * The setup order matters: widgets are bound, then adapters and listeners are attached, then
	 * mode-specific hiding is applied, and finally the values are filled. Filling values last lets
	 * listeners such as the repeat spinner react to the values being set.
	 */
	private void initViews(View v) {
		//to View
		iconButton = (ImageButton) v.findViewById(R.id.btnIcon);
		iconGallery = (Gallery) v.findViewById(R.id.galleryIcon);
		titleEdit = (EditText) v.findViewById(R.id.txtTitleEdit);
		descEdit = (EditText) v.findViewById(R.id.txtDescEdit);
		locationEdit = (EditText) v.findViewById(R.id.txtLocationEdit);
		startDateButton = (Button) v.findViewById(R.id.btnDateFr);
		endDateButton = (Button) v.findViewById(R.id.btnDateTo);
		waveText = (TextView) v.findViewById(R.id.txtWave);
		alarmIcon = (ImageView) v.findViewById(R.id.imgAlarm);
		repeatIcon = (ImageView) v.findViewById(R.id.imgRepeat);
		alldayCheck = (CheckBox) v.findViewById(R.id.chkAllday);
		lunarCheck = (CheckBox) v.findViewById(R.id.chkLunar);
		colorButton = (ImageButton) v.findViewById(R.id.btnColor);
		colorGallery = (Gallery) v.findViewById(R.id.galleryColor);
		repeatSpinner = (Spinner) v.findViewById(R.id.spinRep);
		dailyLayout = (TableLayout) v.findViewById(R.id.layRepDaily);
		weeklyLayout = (TableLayout) v.findViewById(R.id.layRepWeekly);
		monthlyLayout = (TableLayout) v.findViewById(R.id.layRepMonthly);
		yearlyLayout = (TableLayout) v.findViewById(R.id.layRepYearly);
		repEndLayout = (LinearLayout) v.findViewById(R.id.layRepEnd);
		repEndButton = (Button) v.findViewById(R.id.btnRepEnd);
		repForeverCheck = (CheckBox) v.findViewById(R.id.chkRepEnd);
		alarmContainer = (LinearLayout) v.findViewById(R.id.layAlarm);
		addAlarmButton = (ImageButton) v.findViewById(R.id.btnAddAlarm);
		
		dailyRepeatEdit = (EditText) v.findViewById(R.id.txtRepDaily);
		weeklyRepeatEdit = (EditText) v.findViewById(R.id.txtRepWeekly);
		monthlyRepeatEdit = (EditText) v.findViewById(R.id.txtRepMonthly);
	    weekdayChecks = new CheckBox[7];
	    weekdayChecks[0] = (CheckBox) v.findViewById(R.id.chkSun);
	    weekdayChecks[1] = (CheckBox) v.findViewById(R.id.chkMon);
	    weekdayChecks[2] = (CheckBox) v.findViewById(R.id.chkTue);
	    weekdayChecks[3] = (CheckBox) v.findViewById(R.id.chkWed);
	    weekdayChecks[4] = (CheckBox) v.findViewById(R.id.chkThu);
	    weekdayChecks[5] = (CheckBox) v.findViewById(R.id.chkFri);
	    weekdayChecks[6] = (CheckBox) v.findViewById(R.id.chkSat);
		monthlyGroup = (RadioGroup) v.findViewById(R.id.rdoMonthly);
		yearlyGroup = (RadioGroup) v.findViewById(R.id.rdoYearly);
		
		//set adapter
		iconGallery.setAdapter(new IconGridAdapter(getActivity()));
		colorGallery.setAdapter(new ColorGalleryAdapter(getActivity()));
		ArrayAdapter<String> ad = new ArrayAdapter<String>(v.getContext(), 
				android.R.layout.simple_spinner_item, 
				getResources().getStringArray(R.array.arrRepeat));
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		repeatSpinner.setAdapter(ad);

		//set event listener
		iconButton.setOnClickListener(new IconPickerClickListener(this));
		iconGallery.setOnItemClickListener(new IconItemClickListener(this));
		startDateButton.setOnClickListener(new StartDateClickListener(this));
		endDateButton.setOnClickListener(new EndDateClickListener(this));
		alldayCheck.setOnCheckedChangeListener(new AllDayCheckedListener(this));
		colorButton.setOnClickListener(new ColorPickClickListener(this));
		colorGallery.setOnItemClickListener(new ColorItemClickListener(this));
		repeatSpinner.setOnItemSelectedListener(new RepeatItemSelectedListener(this));
		
		// The same picked-date listener instance is handed to the repeat-end picker.
		DatePickedListener dpl = new DatePickedListener(this);
		repEndButton.setOnClickListener(new DatePickerClickListener2(this, dpl));
		repForeverCheck.setOnCheckedChangeListener(new EndDateCheckListener(this));
		addAlarmButton.setOnClickListener(new AddAlarmClickListener(this));
		
		//mode
		if (mode == 1) {
			locationEdit.setVisibility(View.GONE);
			waveText.setVisibility(View.GONE);
			endDateButton.setVisibility(View.GONE);
			alldayCheck.setChecked(true);
			alldayCheck.setVisibility(View.GONE);
			repeatSpinner.setSelection(4);
			repeatSpinner.setEnabled(false);
			((RadioButton) yearlyGroup.getChildAt(0)).setChecked(true);
			yearlyGroup.getChildAt(1).setVisibility(View.GONE);	
		} else {
			lunarCheck.setVisibility(View.GONE);	
		}
		
		// A new event starts at 0:00 on the given day, in the first gallery color, with one
		// default alarm and no repeat end.
		if (eventId == -1) {
			//new schedule
			showDate(year, month-1, day);
			startDateButton.setText(formatDateTime(year, month, day, 0, 0));
			endDateButton.setText(formatDateTime(year, month, day, 0, 0));
			// Gallery items are color ints in string form.
			int color = Integer.parseInt(colorGallery.getItemAtPosition(0).toString());
			titleEdit.setTextColor(color);
			iconButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			colorButton.setTag(color);
			colorButton.setImageDrawable(new ColorDrawable(color));
			// Must follow setting the start button, because it parses that text.
			updateRepeatLabels();
			repForeverCheck.setChecked(true);
			addAlarmRow();
		} else {
			//update schedule
			Schedule row = db.querySchedules("ID=" + eventId, null).get(0);
			try {
				// The icon resource is looked up by field name "icon" + icon. Any failure leaves
				// the default icon and the layout's tag 0.
				Field field = DrawableIds.class.getDeclaredField("icon" + row.getIcon());
				iconButton.setImageResource(field.getInt(null));
				iconButton.setTag(row.getIcon());
			} catch (Exception ex) {
			}
			long startMills = row.getStartMillis();
			long endMills = row.getEndMillis();
			Calendar fr = CalendarUtils.toCalendar(startMills);
			Calendar to = CalendarUtils.toCalendar(endMills);
			
			// Calendar months are 0-based, so showDate gets them as they are, while formatDateTime
			// gets month + 1.
			showDate(fr.get(Calendar.YEAR), fr.get(Calendar.MONTH), fr.get(Calendar.DATE));
			startDateButton.setText(formatDateTime(fr.get(Calendar.YEAR), fr.get(Calendar.MONTH)+1, fr.get(Calendar.DAY_OF_MONTH), fr.get(Calendar.HOUR_OF_DAY), fr.get(Calendar.MINUTE)));
			endDateButton.setText(formatDateTime(to.get(Calendar.YEAR), to.get(Calendar.MONTH)+1, to.get(Calendar.DAY_OF_MONTH), to.get(Calendar.HOUR_OF_DAY), to.get(Calendar.MINUTE)));	
			titleEdit.setText(row.getTitle());
			descEdit.setText(row.getLocation());
			locationEdit.setText(row.getNote());
			int color = row.getColor();
			titleEdit.setTextColor(color);
			iconButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			colorButton.setTag(color);
			colorButton.setImageDrawable(new ColorDrawable(color));
			// This resets every weekday box to only the start's weekday, so it must run before the
			// weekly case below restores the stored days.
			updateRepeatLabels();	
			
			//repeat, repeat option
			repeatSpinner.setSelection(row.getRepeat());
			// A repeat end of 0 means the repeat never ends; otherwise it is the end-of-day
			// millis of the last date.
			long untilMills = row.getRepeatEnd();
			if (untilMills == 0) {
				repForeverCheck.setChecked(true);
			} else {
				repForeverCheck.setChecked(false);
				repEndButton.setText(CalendarUtils.formatDate(untilMills));
			}
			// Repeat option by repeat type: daily "n", weekly "n#d;d;...", monthly "n#0|1", yearly "0|1".
			String[] ar = row.getRepeatOption().split("#");
			switch (row.getRepeat()) {
			case 1:
				EditText et0 = (EditText) v.findViewById(R.id.txtRepDaily);
				et0.setText(ar[0]);
				break;
			case 2:
				EditText et1 = (EditText) v.findViewById(R.id.txtRepWeekly);
				et1.setText(ar[0]);
				String[] arW;
				// A weekly option with no "#" part, such as "2", falls back to the start's
				// weekday; for example, Calendar's Wednesday (4) gives box 3.
				if (ar.length == 1) {
					arW = new String[1];
					arW[0] = String.valueOf(fr.get(Calendar.DAY_OF_WEEK) - 1);
				} else {
					arW = ar[1].split(";");
				}
				for (String r : arW) {
					if (!r.equals("")) {
						// Empty pieces from a trailing or doubled ";" are skipped.
						weekdayChecks[Integer.parseInt(r)].setChecked(true);
					}
				}
				break;
			case 3:
				EditText et2 = (EditText) v.findViewById(R.id.txtRepMonthly);
				et2.setText(ar[0]);
				((RadioButton) monthlyGroup.getChildAt(Integer.parseInt(ar[1]))).setChecked(true);
				break;
			case 4:
				RadioButton rdo = (RadioButton) yearlyGroup.getChildAt(Integer.parseInt(ar[0]));
				rdo.setChecked(true);
				break;	
			}
			alldayCheck.setChecked(row.isAllDay() != 0);
			lunarCheck.setChecked(row.getLunar() != 0);
			
			//alarm
			alarmIcon.setVisibility(View.GONE);
			ArrayList<DateCell> items = db.queryAlarms("SID=" + eventId, null);
			for (int i = 0; i < items.size(); i++) {
				LinearLayout lay = addAlarmRow();
				Spinner spinner = (Spinner) lay.findViewById(R.id.spinAlarm);
				DateCell item2 = items.get(i);
				// The row's tag keeps the stored alarm id, so saveEvent updates rather than
				// inserts, and a delete queues this id.
				lay.setTag(item2.getId());
				spinner.setSelection(item2.getLeadIndex());
			}
			
		}
	}
	
	/**
	 * Parses "y.m.d", with an optional "\nh:m" line, into {y, m, d, h, min}. m is 1-based. Empty
	 * text gives all zeros; other formats throw.
	 */
	int[] parseDateTime(String s) {
		//"y.m.d", optionally followed by a line "h:m"
		int[] lo = new int[5];	//y.m.d h:m
		// An empty string yields {0,0,0,0,0}; text with no time line leaves h and min at 0, while
		// "...\n9:30" sets them to 9 and 30.
		if (s.equals("")) return lo;
		String[] ar = s.split("\n");
		String[] ar2 = ar[0].split("\\.");
		lo[0] = Integer.parseInt(ar2[0]);
		lo[1] = Integer.parseInt(ar2[1]);
		lo[2] = Integer.parseInt(ar2[2]);
		if (ar.length > 1) {
			String[] ar3 = ar[1].split(":");
			lo[3] = Integer.parseInt(ar3[0]);
			lo[4] = Integer.parseInt(ar3[1]);
		}
		return lo;
	}
	
	/**
	 * Expects a 1-based month. The time line is added only when h is not negative and all-day is
	 * unchecked, so h = -1 gives the date alone.
	 */
	final String formatDateTime(int y, int m, int d, int h, int n) {
		String s = CalendarUtils.formatDate(y, m, d);
		if (h > -1 && !alldayCheck.isChecked()) {
			s += "\n" + CalendarUtils.formatTime(h, n);
		}
		return s;
	}
	
	/**
	 * Shows a toast and returns false at the first failed check: the start is after the end, a
	 * repeat interval is empty, the span is longer than the repeat period, or the end is past the
	 * repeat end.
	 */
	private boolean validateInput() {
		int[] lo = parseDateTime(startDateButton.getText().toString());
		int fry = lo[0];
		int frm = lo[1];
		int frd = lo[2];
		int frh = lo[3];
		int frn = lo[4];
		
		// In mode 1, lo still holds the start, so the end equals the start and the order check
		// always passes.
		if (mode == 0) lo = parseDateTime(endDateButton.getText().toString());
		int toy = lo[0];
		int tom = lo[1];
		int tod = lo[2];
		int toh = lo[3];
		int ton = lo[4];
		
		Calendar fr = CalendarUtils.createCalendar(fry, frm-1, frd, frh, frn, 0);
		Calendar to = CalendarUtils.createCalendar(toy, tom-1, tod, toh, ton, 0);
		
		if (fr.after(to)) {
			Toast.makeText(getActivity(), getString(R.string.errDate2), Toast.LENGTH_LONG).show();
			return false;
		}

		// Only daily, weekly and monthly need a typed interval; yearly has none.
		switch (repeatSpinner.getSelectedItemPosition()) {
		case 1:
			if (dailyRepeatEdit.getText().toString().trim().equals("")) {
				Toast.makeText(getActivity(), getString(R.string.errDate1), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		case 2:
			if (weeklyRepeatEdit.getText().toString().trim().equals("")) {
				Toast.makeText(getActivity(), getString(R.string.errDate1), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		case 3:
			if (monthlyRepeatEdit.getText().toString().trim().equals("")) {
				Toast.makeText(getActivity(), getString(R.string.errDate1), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		}
		
		// Counts whole days, since the long division truncates, and then adds one. A start and end
		// on the same day give 1, and 30 hours gives 2.
		int spanDates = (int) Math.ceil((to.getTimeInMillis() - fr.getTimeInMillis())/ (1000 * 60 * 60 * 24));
		spanDates += 1;
		
		switch (repeatSpinner.getSelectedItemPosition()) {
		case 1:
			if (spanDates > Integer.parseInt(dailyRepeatEdit.getText().toString())) {
				Toast.makeText(getActivity(), getString(R.string.errDate4), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		case 2:
			// For example, a weekly interval of 1 allows up to 7 days, so an event spanning 8 days
			// is rejected.
			if (spanDates > Integer.parseInt(weeklyRepeatEdit.getText().toString()) * 7) {
				Toast.makeText(getActivity(), getString(R.string.errDate4), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		case 3:
			if (spanDates > Integer.parseInt(monthlyRepeatEdit.getText().toString()) * 28) {
				Toast.makeText(getActivity(), getString(R.string.errDate4), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		case 4:
			if (spanDates > 365) {
				Toast.makeText(getActivity(), getString(R.string.errDate4), Toast.LENGTH_LONG).show();
				return false;
			}
			break;
		}
		
		// The repeat end counts up to 23:59:59 of its day, so an event may end at any time on that
		// day.
		if (repeatSpinner.getSelectedItemPosition() > 0 && !repForeverCheck.isChecked()) {
			lo = parseDateTime(repEndButton.getText().toString());
			Calendar tou = CalendarUtils.createCalendar(lo[0], lo[1]-1, lo[2], 23, 59, 59);
			if (to.after(tou)) {
				Toast.makeText(getActivity(), getString(R.string.errDate6), Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Rebuilds the weekday boxes and the monthly and yearly radio labels from the start date. It
	 * fills the "dd", "mm", "ww" and "tt" placeholders with the day, the month, the weekday's
	 * occurrence in the month and the weekday name.
	 */
	final void updateRepeatLabels() {
		String[] ar = getResources().getStringArray(R.array.arrYoil);
		int[] lo = parseDateTime(startDateButton.getText().toString());
		int yr = lo[0];
		int mh = lo[1];
		int dt = lo[2];
		Calendar fr = CalendarUtils.createCalendar(yr, mh-1, dt);
		// This is the nth occurrence of the weekday in its month; for example, day 15 gives 3,
		// since 15 falls in days 15 to 21.
		int weekOfMonth = fr.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		String weekday = ar[fr.get(Calendar.DAY_OF_WEEK)-1];
		
		// The start's weekday is always checked and disabled, so a weekly repeat includes at least
		// that day.
		for (int t = 0; t < weekdayChecks.length; t++) {
			if (fr.get(Calendar.DAY_OF_WEEK)-1 == t) {
				weekdayChecks[t].setChecked(true);
				weekdayChecks[t].setEnabled(false);
			} else {
				weekdayChecks[t].setChecked(false);
				weekdayChecks[t].setEnabled(true);
			}
		}
		
		((RadioButton) monthlyGroup.getChildAt(0)).setText(getString(R.string.monthly1).replace("dd", Integer.toString(dt)));
		((RadioButton) monthlyGroup.getChildAt(1)).setText(getString(R.string.monthly2)
				.replace("ww", Integer.toString(weekOfMonth))
				.replace("tt", weekday));
		
		((RadioButton) yearlyGroup.getChildAt(0)).setText(getString(R.string.yearly1)
				.replace("mm", Integer.toString(mh))
				.replace("dd", Integer.toString(dt)));
		((RadioButton) yearlyGroup.getChildAt(1)).setText(getString(R.string.yearly2)
				.replace("mm", Integer.toString(mh))
				.replace("ww", Integer.toString(weekOfMonth))
				.replace("tt", weekday));
	}

	/**
	 * Each new row has a null tag, which tells saveEvent to insert it. The first spinner entry is
	 * selected, and the row is returned so callers can set a stored alarm's id and lead index.
	 */
	final LinearLayout addAlarmRow() {
		alarmIcon.setVisibility(View.VISIBLE);
		LinearLayout row = (LinearLayout) View.inflate(getActivity(), R.layout.formalarmnew, null);
		alarmContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Spinner spinner = (Spinner) row.findViewById(R.id.spinAlarm);
		String[] ar = getResources().getStringArray(R.array.arrAlarm);
		ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ar);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(ad);
		spinner.setSelection(0);
		ImageButton btnDel = (ImageButton) row.findViewById(R.id.btnDelAlarm);
		btnDel.setOnClickListener(new DeleteAlarmListener(this));
		return row;
	}
	
	/**
	 * Returns without saving if validation fails. After a successful save it finishes the activity
	 * with RESULT_OK.
	 */
	public void saveEvent() {
		if (!validateInput()) return;

		Schedule row = new Schedule();
		row.setId(this.eventId);
		row.setAnniversary(this.mode);
		row.setHoliday(0);
		row.setLunar(lunarCheck.isChecked() ? 1 : 0);
		row.setGcalId(-1);
		row.setTitle(titleEdit.getText().toString().trim());
		row.setLocation(descEdit.getText().toString().trim());
		row.setNote(locationEdit.getText().toString().trim());
		row.setAllDay(alldayCheck.isChecked() ? 1 : 0);
		// Both tags must hold ints; toString followed by parseInt turns them back into numbers.
		row.setColor(Integer.parseInt(colorButton.getTag().toString())); //color
		row.setIcon(Integer.parseInt(iconButton.getTag().toString())); //icon
		
		// An empty or whitespace-only title is replaced by the string resource for a missing
		// title.
		if (row.getTitle().equals("")) row.setTitle(getString(R.string.notitle));
		
		//startMills endMills
		int[] lo = parseDateTime(startDateButton.getText().toString());
		int fry = lo[0];
		int frm = lo[1];
		int frd = lo[2];
		int frh = lo[3];
		int frn = lo[4];
		
		lo = parseDateTime(endDateButton.getText().toString());
		int toy = lo[0];
		int tom = lo[1];
		int tod = lo[2];
		int toh = lo[3];
		int ton = lo[4];
		
		Calendar fr = CalendarUtils.createCalendar(fry, frm-1, frd, frh, frn, 0);
		Calendar to = CalendarUtils.createCalendar(toy, tom-1, tod, toh, ton, 0);

		row.setStartMillis(fr.getTimeInMillis());
		// In mode 1, the end is stored equal to the start.
		if (this.mode == 0) {
			row.setEndMillis(to.getTimeInMillis());
		} else {
			row.setEndMillis(fr.getTimeInMillis());
		}
		
		//repeat, repeat option, repeat end
		String repeatOption = "";
		int repeat = repeatSpinner.getSelectedItemPosition();
		// Repeat option encodings: daily "n", weekly "n#d;d", monthly "n#0" or "n#1", yearly "0"
		// or "1"; no repeat leaves it empty.
		switch (repeat) {
		case 1:
			repeatOption = dailyRepeatEdit.getText().toString();
			break;
		case 2:
			String intrv = weeklyRepeatEdit.getText().toString();
			repeatOption = intrv + "#";
			for (int t = 0; t < weekdayChecks.length; t++) {
				if (weekdayChecks[t].isChecked()) {
					repeatOption += t + ";";
				}
			}
			// Drops the final ";": interval 2 with Sunday and Wednesday checked builds "2#0;3;"
			// and stores "2#0;3".
			repeatOption = repeatOption.substring(0, repeatOption.length() - 1);
			break;
		case 3:
			intrv = monthlyRepeatEdit.getText().toString();
			repeatOption = intrv + "#";
			repeatOption += (((RadioButton) monthlyGroup.getChildAt(0)).isChecked()) ? "0" : "1"; 
			break;
		case 4:
			repeatOption += (((RadioButton) yearlyGroup.getChildAt(0)).isChecked()) ? "0" : "1"; 
			break;
		}

		row.setRepeat(repeat);
		row.setRepeatOption(repeatOption);
		// 0 means the repeat never ends; otherwise the value is 23:59:59 on the repeat end date.
		long repeatEnd = 0;
		if (!repForeverCheck.isChecked()) {
			lo = parseDateTime(repEndButton.getText().toString());
			int untilYr = lo[0];
			int untilMh = lo[1];
			int untilDt = lo[2];
			repeatEnd = CalendarUtils.createCalendar(untilYr, untilMh-1, untilDt, 23, 59, 59).getTimeInMillis();
		}
		row.setRepeatEnd(repeatEnd);
		
		//save schedule
		if (eventId == -1) {
			// insertSchedule's return value becomes eventId, so the alarms below reference the new
			// row.
			eventId = db.insertSchedule(row);
		} else {
			db.updateSchedule(row);
		}
		
		//save alarms
		if (alarmContainer.getTag() != null) {
			// Queued deletions run before the remaining rows are written; empty entries come from
			// the leading comma.
			String[] itemAr = alarmContainer.getTag().toString().split(",");
			for (String itemStr : itemAr) {
				if (itemStr.equals("")) continue;
				db.deleteAlarm(Integer.parseInt(itemStr));
			}
		}
		// Each row's alert time is computed from the start, the repeat settings and the selected
		// lead index.
		for (int t = 0; t < alarmContainer.getChildCount(); t++) {
			LinearLayout alarm = (LinearLayout) alarmContainer.getChildAt(t);
			Spinner spinner = (Spinner) alarm.findViewById(R.id.spinAlarm);
			int alarmType = spinner.getSelectedItemPosition();
			long alertMills = new RecurrenceCalculator().getNextAlarmTime(fr.getTimeInMillis(), repeatEnd, repeat, repeatOption, alarmType, lunarCheck.isChecked() ? 1 : 0);
			// Rows whose computed time is not positive are not written.
			if (alertMills > 0) {
				DateCell alarmCell = new DateCell();
				alarmCell.setScheduleId(eventId);
				alarmCell.setTimeMillis(alertMills);
				alarmCell.setLeadIndex(alarmType);
				// Rows with no tag are new and are inserted; tagged rows update the stored alarm
				// with that id.
				if (alarm.getTag() == null) {
					db.insertAlarm(alarmCell);
				} else {
					alarmCell.setId(Integer.parseInt(alarm.getTag().toString()));
					db.updateAlarm(alarmCell);
				}
			}
		}
		
		//set result
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	/**
	 * The dialog cannot be dismissed by tapping outside it. Yes deletes through
	 * DeleteConfirmListener, and no only cancels.
	 */
	public void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
			.setMessage(R.string.confirmDel)
			.setCancelable(false)
			.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this))
			.setNegativeButton(android.R.string.no, new DeleteCancelListener(this));
		AlertDialog dia = builder.create();
		dia.setTitle(R.string.delete);
		dia.show();
	}
	
	@Override
    public View onCreateView(
                        LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.formschnew, container, false);

		// Must exist before initViews, which reads the stored schedule and alarms when editing.
		db = new CalendarDao(getActivity());
		
		initViews(v);

		return v;
    }
	
}
