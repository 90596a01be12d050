package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

class DateTimeChangeListener implements NumberPicker.OnValueChangeListener
{
    final DateTimePickerDialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final TimePicker timePicker;

    DateTimeChangeListener(DateTimePickerDialog dialog, NumberPicker numDate, NumberPicker numYear,
            NumberPicker numMonth, TimePicker timePick)
    {
        this.dialog = dialog;
        // The fields are assigned crosswise: yearPicker holds the day picker, monthPicker the
        // year, and dayPicker the month. The calls below rely on this mapping.
        this.yearPicker = numDate;
        this.monthPicker = numYear;
        this.dayPicker = numMonth;
        this.timePicker = timePick;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        // Reads the year and month, then caps the day picker at that month's length. For example,
        // moving to February 2023 caps it at 28.
        int days = dialog.getDaysInMonth(monthPicker.getValue(), dayPicker.getValue());
        yearPicker.setMaxValue(days);
        dialog.getDialog().setTitle(dialog.formatTitle(monthPicker.getValue(), dayPicker.getValue(), yearPicker.getValue(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }
}
