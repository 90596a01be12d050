/*
 * Forwards a picked color to the theme screen's setColorPreview for the swatch that was clicked;
 * the view is cast to ImageView, so only image swatches can use this.
 */
package com.ralrazo;

import android.view.View;
import android.widget.ImageView;

// Handler after color is selected

class ColorSwatchCallback implements OnColorSelectedListener {
	final ColorSwatchClick parent;
	private final View target;
	ColorSwatchCallback(ColorSwatchClick parent, View target) {
		this.parent = parent;
		this.target = target;
	}
	
	@Override
	public void onColorSelected(int color) {
		parent.screen.setColorPreview((ImageView)target, color);
    }
	
}
