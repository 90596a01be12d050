/*
 * Reports the date and optional time chosen in the owner's pickers to the owner's listener when a
 * dialog button is clicked. It reads the three number pickers, and reads the time picker only when
 * the owner's hour is above -1.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // With no listener set, the click does nothing. The which argument is never checked, so
        // any button that reaches this handler reports the values.
        if (owner.listener != null) {
            final int year = yearPicker.getValue();
            final int monthOfYear = monthPicker.getValue();
            final int dayOfMonth = dayPicker.getValue();
            // These -1 values reach the callback unchanged for hour and minute when no time
            // applies.
            int hour = -1;
            int minute = -1;
            // Time is only reported when the dialog was opened with a time
            if (owner.hour > -1) {
                hour = timePicker.getCurrentHour();
                minute = timePicker.getCurrentMinute();
            }

            owner.listener.onDateTimeSet(year, monthOfYear, dayOfMonth, hour, minute);
        }
    }

    ConfirmClickListener(final DateTimePickerDialog owner, final NumberPicker yp, final NumberPicker mp, final NumberPicker dp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.yearPicker = yp;
        this.monthPicker = mp;
        this.dayPicker = dp;
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
}
