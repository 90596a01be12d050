/*
 * Turns touches on the hue strip into a hue, stores it in the dialog's hsv array, and refreshes
 * the palette and the hue selector.
 */
package com.ralrazo;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener
{
    final ColorPickerDialog dialog;

    HueTouchListener(ColorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_MOVE
        		|| event.getAction() == MotionEvent.ACTION_DOWN
        		|| event.getAction() == MotionEvent.ACTION_UP)
        {
	        int h = dialog.hueImage.getHeight();
	        float y = event.getY();
	        // Clamping y keeps the hue in [0, 360): y 0 gives 360, which is reset to 0, and y at
	        // h/2 gives 180.
	        if (y < 0) y = 0;
	        if (y > h) y = h - 0.001f;
	        float hue = 360 - y * (360f / h);
	        if (hue == 360) hue = 0;
	        dialog.hsv[0] = hue;
	        
	        dialog.palette.setHue(hue);
	        dialog.updateHueSelector();
	        
	        return true;
        }

        return false;
    }
}
