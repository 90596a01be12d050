/*
 * Click handler that swaps the owner dialog's panels: it hides the number-picker layout and shows
 * the time picker.
 */
package com.ralrazo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

class ShowDatePanelListener implements View.OnClickListener {
    ShowDatePanelListener(final DateTimePickerDialog owner, final LinearLayout llp, final TimePicker tp) {
        this.owner = owner;
        this.pickerLayout = llp;
        this.timePicker = tp;
    }

    @Override
    public void onClick(final View v) {
        // GONE rather than INVISIBLE removes the layout from measurement, so the time picker can
        // take the freed space.
        pickerLayout.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);
    }

    final DateTimePickerDialog owner;
    private final LinearLayout pickerLayout;
    private final TimePicker timePicker;
}
