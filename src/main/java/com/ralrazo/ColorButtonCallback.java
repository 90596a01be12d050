/*
 * Applies a picked color to the target swatch and stores it as an Integer tag, so the next click
 * on that swatch opens the picker at this color.
 */
package com.ralrazo;

import android.widget.TextView;

// Handler after color is selected

class ColorButtonCallback implements OnColorSelectedListener {
	final ColorButtonClick parent;
	private final TextView target;
	ColorButtonCallback(ColorButtonClick parent, TextView target) {
		this.parent = parent;
		this.target = target;
	}
	
	@Override
	public void onColorSelected(int color) {
		target.setBackgroundColor(color);
        target.setTag(color);	
    }
	
}
