/*
 * Rebuilds the owner's dialog title from all four pickers whenever a number picker it is attached
 * to changes value. Unlike the day-bound handler, it leaves the day picker's range alone.
 */
package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

class TitleUpdateListener implements NumberPicker.OnValueChangeListener {
    TitleUpdateListener(final DateTimePickerDialog owner, final NumberPicker yp, final NumberPicker mp, final NumberPicker dp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.yearPicker = yp;
        this.monthPicker = mp;
        this.dayPicker = dp;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        // The old and new values are ignored. Every picker is read afresh, so the title is correct
        // no matter which picker fired.
        owner.getDialog().setTitle(owner.formatTitle(yearPicker.getValue(), monthPicker.getValue(),
                dayPicker.getValue(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
}
