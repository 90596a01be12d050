package com.ralrazo;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * Reports the picked values to the owner's listener when the dialog is confirmed.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // With no listener set, confirming does nothing.
        if (owner.listener != null) {
            final int dayOfMonth = dayPicker.getValue();
            final int monthOfYear = monthPicker.getValue();
            final int year = yearPicker.getValue();
            // Minus one for hour and minute tells the listener that no time was chosen.
            int hour = -1;
            int minute = -1;
            // Time is only reported when the dialog was opened with a time
            if (owner.hour > -1) {
                hour = timePicker.getCurrentHour();
                minute = timePicker.getCurrentMinute();
            }

            owner.listener.onDateTimeSet(dayOfMonth, monthOfYear, year, hour, minute);
        }
    }

    ConfirmClickListener(final DateTimePickerDialog owner, final NumberPicker dp, final NumberPicker mp, final NumberPicker yp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.dayPicker = dp;
        this.monthPicker = mp;
        this.yearPicker = yp;
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
}
