/*
 * A dialog fragment for choosing a date and, when wanted, a time, using year, month and day number
 * pickers plus a time picker. newInstance stores the starting values, with month running from 1 to
 * 12 as the month picker shows it. A negative hour selects date-only mode: the title leaves out
 * the time and both panel buttons are hidden. The pickers are handed to listener objects that call
 * getDaysInMonth and formatTitle to keep the day range and the title in step, and the OK listener
 * gets the same pickers.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimePickerDialog extends DialogFragment
{
    private int year;
    private int month;
    private int day;
    int hour;
    private int minute;
    
    DateTimeSetListener listener;
    
    /**
     * Takes the 1-based month from the month picker and lowers it by one before building a
     * calendar on day 1; the result is that calendar's actual maximum DAY_OF_MONTH.
     */
    final int getDaysInMonth(int year, int month)
    {
        return CalendarUtils.createCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static DateTimePickerDialog newInstance(int year, int month, int day, int hour, int minute)
    {
        DateTimePickerDialog dialogDateTime = new DateTimePickerDialog();
        dialogDateTime.year = year;
        dialogDateTime.month = month;
        dialogDateTime.day = day;
        dialogDateTime.hour = hour;
        dialogDateTime.minute = minute;
        return dialogDateTime;
    }

    final String formatTitle(int year, int month, int day, int hour, int minute)
    {
        String str = CalendarUtils.formatDate(year, month, day);
        // Checks the dialog's own hour field, not the hour argument, so whether the time is shown
        // depends only on whether the dialog was opened with a negative hour.
        return (this.hour > -1) ? str + " " + CalendarUtils.formatTime(hour, minute) : str;
    }

    public void setOnDateTimeSetListener(DateTimeSetListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View view = View.inflate(getActivity(), R.layout.dialogdatetime, null);

        NumberPicker numYear = (NumberPicker) view.findViewById(R.id.numYear);
        NumberPicker numMonth = (NumberPicker) view.findViewById(R.id.numMonth);
        NumberPicker numDate = (NumberPicker) view.findViewById(R.id.numDate);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePick);

        // Ranges are set before values because NumberPicker clamps a value into its current range;
        // the day maximum is set to the starting month's length so the starting day is kept.
        numYear.setMinValue(1900);
        numYear.setMaxValue(2100);
        numMonth.setMinValue(1);
        numMonth.setMaxValue(12);
        numDate.setMinValue(1);
        numDate.setMaxValue(getDaysInMonth(year, month));

        numYear.setValue(year);
        numMonth.setValue(month);
        numDate.setValue(day);
        
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);

        NumberPicker.OnValueChangeListener onChanged = new DateTimeChangeListener(this, 
                numDate, numYear, numMonth, timePicker);
        numYear.setOnValueChangedListener(onChanged);
        
        numMonth.setOnValueChangedListener(new DayMaxListener(this, numDate, numYear, numMonth, timePicker));
        
        numDate.setOnValueChangedListener(new TitleUpdateListener(this, 
                numYear, numMonth, numDate, timePicker));
        
        timePicker.setOnTimeChangedListener(new TimeChangedListener(this, 
                numYear, numMonth, numDate, timePicker));
        
        Button btnDate = (Button) view.findViewById(R.id.btnDate);
        Button btnTime = (Button) view.findViewById(R.id.btnTime);
        
        LinearLayout layDate = (LinearLayout) view.findViewById(R.id.layDate);
        
        btnDate.setOnClickListener(new ShowTimePanelListener(this, layDate, timePicker));
        btnTime.setOnClickListener(new ShowDatePanelListener(this, layDate, timePicker));
        
        timePicker.setVisibility(View.GONE);
        
        // With a negative hour both buttons are hidden, and formatTitle already leaves the time
        // out of the title.
        if (hour < 0)
        {
            btnDate.setVisibility(View.GONE);
            btnTime.setVisibility(View.GONE);
        }

        AlertDialog.Builder dialogDate = new AlertDialog.Builder(getActivity());
        dialogDate.setView(view);
        dialogDate.setTitle(formatTitle(year, month, day, hour, minute));
        dialogDate.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, 
                numYear, numMonth, numDate, timePicker));
        dialogDate.setNegativeButton(android.R.string.cancel, null);
        return dialogDate.create();
    }
}
