package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * Rebuilds the dialog title from all five pickers whenever a date picker's value changes.
 */
class TitleUpdateListener implements NumberPicker.OnValueChangeListener {
    TitleUpdateListener(final DateTimePickerDialog owner, final NumberPicker dp, final NumberPicker mp, final NumberPicker yp, final TimePicker tp) {
        this.owner = owner;
        this.timePicker = tp;
        this.dayPicker = dp;
        this.monthPicker = mp;
        this.yearPicker = yp;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        // Reads every picker instead of using newVal, so the title stays complete whichever picker
        // fired.
        owner.getDialog().setTitle(owner.formatTitle(dayPicker.getValue(), monthPicker.getValue(),
                yearPicker.getValue(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    final DateTimePickerDialog owner;
    private final TimePicker timePicker;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
}
