/*
 * Asks for a date range using two buttons whose text holds the dates. Each button opens a date
 * picker through its click listener, and the matching set listener writes the pick back as
 * year-month-day text. RangeOkClickListener parses both texts when OK is pressed and sends the
 * result to listener, which it reads without a null check.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

public class DateRangeDialog extends DialogFragment {

	Button fromButton;
	Button toButton;
	DateRangeListener listener;

	public static DateRangeDialog newInstance() {
		DateRangeDialog dialog = new DateRangeDialog();
		return dialog;
	}

	/**
	 * Splits the dotted year.month.day text that CalendarUtils.formatDate writes. The month stays
	 * 1-based as displayed, so callers subtract 1. Text without three numeric parts throws.
	 */
	int[] parseDate(String str) {
		int[] result = new int[3];
		String[] splitted = str.split("\\.");
		int year = Integer.parseInt(splitted[0]);
		int month = Integer.parseInt(splitted[1]);
		int day = Integer.parseInt(splitted[2]);

		result[0] = year;
		result[1] = month;
		result[2] = day;

		return result;
	}

	public void setListener(DateRangeListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		// The default range runs from seven days ago to seven days ahead.
		calendar1.add(Calendar.DATE, -7);
		calendar2.add(Calendar.DATE, 7);

		View dialogView = View.inflate(getActivity(), R.layout.dialogfromto, null);

		fromButton = (Button) dialogView.findViewById(R.id.btnGetdate1);
		toButton = (Button) dialogView.findViewById(R.id.btnGetdate2);

		fromButton.setText(CalendarUtils.formatDate(calendar1));
		toButton.setText(CalendarUtils.formatDate(calendar2));

		FromDateSetListener fromListener = new FromDateSetListener(this);
		FromDateClickListener fromClickListener = new FromDateClickListener(this, fromListener);
		fromButton.setOnClickListener(fromClickListener);

		ToDateSetListener toListener = new ToDateSetListener(this);
		ToDateClickListener toClickListener = new ToDateClickListener(this, toListener);
		toButton.setOnClickListener(toClickListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);
		builder.setTitle(this.getString(R.string.syncCalendar));
		// The null listener here is replaced in onStart so the button can check the range before
		// closing.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setNegativeButton(android.R.string.cancel, null);

		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();

		AlertDialog d = (AlertDialog) getDialog();
		if (d != null) {
			Button positiveButton = (Button) d.getButton(Dialog.BUTTON_POSITIVE);
			// Setting the Button's own click listener overrides the dialog's default handling, so
			// OK no longer dismisses on its own, and RangeOkClickListener dismisses only for a
			// valid range. getDialog can be null, hence the check.
			positiveButton.setOnClickListener(new RangeOkClickListener(this));
		}
	}
}
