/*
 * Refreshes the owner's dialog title whenever the time picker's hour or minute changes. It
 * combines the current year, month and day picker values with the time.
 */
package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    TimeChangedListener(final DateTimePickerDialog owner, final NumberPicker yp, final NumberPicker mp, final NumberPicker dp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.yearPicker = yp;
        this.monthPicker = mp;
        this.dayPicker = dp;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onTimeChanged(final TimePicker view, final int hour, final int minute) {
        // The hour and minute arguments go unused. The title reads the stored time picker instead,
        // so it reflects that picker's current state.
        owner.getDialog().setTitle(owner.formatTitle(yearPicker.getValue(), monthPicker.getValue(),
                dayPicker.getValue(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
}
