/*
 * Keeps the day picker's upper bound matched to the selected year and month, then rewrites the
 * owner's dialog title from all pickers after each change.
 */
package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

class DayMaxListener implements NumberPicker.OnValueChangeListener {
    DayMaxListener(final DateTimePickerDialog owner, final NumberPicker dp, final NumberPicker yp, final NumberPicker mp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.dayPicker = dp;
        this.yearPicker = yp;
        this.monthPicker = mp;
    }

    @Override
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        // The bound is set before the title is built, so a day past the new maximum is pulled down
        // first. With day 31 and a count of 30, the title shows 30.
        dayPicker.setMaxValue(owner.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()));
        owner.getDialog().setTitle(owner.formatTitle(yearPicker.getValue(), monthPicker.getValue(),
                dayPicker.getValue(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker dayPicker;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
}
