/*
 * When the positive button is clicked, reports the picker's year, month and day to the caller's
 * OnDateSetListener.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

class DateConfirmListener implements DialogInterface.OnClickListener
{
    final CustomDatePickerDialog dialog;
    private final DatePicker picker;
    private final DatePickerDialog.OnDateSetListener listener;

    DateConfirmListener(CustomDatePickerDialog dialog, DatePicker picker, DatePickerDialog.OnDateSetListener listener)
    {
        this.dialog = dialog;
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface d, int which)
    {
        // Clearing focus first lets the picker commit any value still being typed before it is
        // read.
        picker.clearFocus();
        listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }
}
