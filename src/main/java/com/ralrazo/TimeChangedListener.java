package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * Refreshes the dialog title when the time picker changes, so the title also reflects hour and
 * minute.
 */
class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    TimeChangedListener(final DateTimePickerDialog owner, final NumberPicker dp, final NumberPicker mp, final NumberPicker yp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.dayPicker = dp;
        this.monthPicker = mp;
        this.yearPicker = yp;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onTimeChanged(final TimePicker view, final int hour, final int minute) {
        // Reads hour and minute from the picker rather than the callback arguments, matching the
        // other title updates.
        owner.getDialog().setTitle(owner.formatTitle(dayPicker.getValue(), monthPicker.getValue(),
                yearPicker.getValue(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
}
