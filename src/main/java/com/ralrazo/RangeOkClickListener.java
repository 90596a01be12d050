/*
 * Checks the range in DateRangeDialog when OK is pressed and passes it on only if it is valid.
 */
package com.ralrazo;

import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class RangeOkClickListener implements View.OnClickListener {
	final DateRangeDialog owner;

	RangeOkClickListener(DateRangeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int[] fromParsed = owner.parseDate(owner.fromButton.getText().toString());
		int[] toParsed = owner.parseDate(owner.toButton.getText().toString());

		Calendar calendar1 = CalendarUtils.createCalendar(fromParsed[0], fromParsed[1] - 1,
				fromParsed[2]);
		// The end date is taken at 23:59:59 so the whole last day falls inside the range.
		Calendar calendar2 = CalendarUtils.createCalendar(toParsed[0], toParsed[1] - 1, toParsed[2], 23,
				59, 59);

		// An end that is not after the start is refused with a toast, and the dialog stays open.
		if (calendar1.compareTo(calendar2) == 0 || calendar1.after(calendar2)) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.errDate5),
					Toast.LENGTH_LONG).show();
		} else {
			// Only a valid range reaches the listener, and the dialog closes after that.
			owner.listener.onRangeSelected(calendar1.getTimeInMillis(), calendar2.getTimeInMillis());
			owner.dismiss();
		}
	}
}
