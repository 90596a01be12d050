/*
 * Click handler that does the opposite swap: it shows the number-picker layout and removes the
 * time picker with GONE.
 */
package com.ralrazo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

class ShowTimePanelListener implements View.OnClickListener {
    ShowTimePanelListener(final DateTimePickerDialog owner, final LinearLayout llp, final TimePicker tp) {
        this.owner = owner;
        this.pickerLayout = llp;
        this.timePicker = tp;
    }

    @Override
    public void onClick(final View v) {
        // Both visibilities are set on every click, so repeated clicks leave the same state.
        pickerLayout.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.GONE);
    }

    final DateTimePickerDialog owner;
    private final LinearLayout pickerLayout;
    private final TimePicker timePicker;
}
