/*
 * On OK, combines the dialog's alpha and hsv into one ARGB color and hands it to the registered
 * callback; with no callback registered, nothing happens.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.graphics.Color;

class ColorConfirmListener implements DialogInterface.OnClickListener
{
    final ColorPickerDialog dialog;

    ColorConfirmListener(ColorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (this.dialog.listener != null)
            this.dialog.listener.onColorSelected(Color.HSVToColor(this.dialog.alpha, this.dialog.hsv));
    }
}
