/*
 * Turns touches on the palette into saturation and value in the dialog's hsv array, then moves the
 * palette selector.
 */
package com.ralrazo;

import android.view.MotionEvent;
import android.view.View;

class PaletteTouchListener implements View.OnTouchListener
{
    final ColorPickerDialog dialog;

    PaletteTouchListener(ColorPickerDialog dialog)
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
	        float x = event.getX();
	        float y = event.getY();
	        // The hue strip's height serves as the palette's side. With s 200, a touch at (50,
	        // 150) gives saturation 0.25 and value 0.25.
	        int s = dialog.hueImage.getHeight();
	        
	        if (x < 0) x = 0;
	        if (x > s) x = s;
	        if (y < 0) y = 0;
	        if (y > s) y = s;
	        
	        dialog.hsv[1] = x * (1f / s);
	        dialog.hsv[2] = 1 - y * (1f / s);
	        dialog.updatePaletteSelector();
	        
	        return true;
        }

        return false;
    }
}
