/*
 * A date picker dialog whose OK button goes through DateConfirmListener to the caller's callback.
 */
package com.ralrazo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class CustomDatePickerDialog extends DatePickerDialog
{
    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int month, int day)
    {
        // The superclass gets a null callback, so it reports nothing itself; the given callback is
        // called only from the replaced positive button.
        super(context, null, year, month, day);
        setupButtons(callBack);
    }

    private void setupButtons(OnDateSetListener listener)
    {
        try
        {
            DatePicker dp = getDatePicker();
            
            setCancelable(true);
            setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (OnClickListener) null);
            setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), new DateConfirmListener(this, dp, listener));
            
        }
        catch (Exception ex)
        {
        }
    }
}
