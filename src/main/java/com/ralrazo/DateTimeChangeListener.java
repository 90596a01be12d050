/*
 * On a picker value change, recomputes the month length for the picked year and month, caps the
 * day picker at it, and rewrites the dialog title.
 */
package com.ralrazo;

import android.widget.NumberPicker;
import android.widget.TimePicker;

class DateTimeChangeListener implements NumberPicker.OnValueChangeListener
{
    final DateTimePickerDialog dialog;
    private final NumberPicker dayPicker;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final TimePicker timePicker;

    DateTimeChangeListener(DateTimePickerDialog dialog, NumberPicker numDate, NumberPicker numYear,
            NumberPicker numMonth, TimePicker timePick)
    {
        this.dialog = dialog;
        this.dayPicker = numDate;
        this.yearPicker = numYear;
        this.monthPicker = numMonth;
        this.timePicker = timePick;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        int days = dialog.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue());
        // Lowering the maximum clamps a larger day, so 29 February 2024 becomes 28 when the year
        // moves to 2023. The day is read after this, so the title shows the clamped value.
        dayPicker.setMaxValue(days);
        dialog.getDialog().setTitle(dialog.formatTitle(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }
}
