/*
 * Receives the color chosen in the picker dialog and reaches the form through the click listener
 * that opened it, setting the title color, the button tag and the swatch.
 */
package com.ralrazo;

import android.graphics.drawable.ColorDrawable;

class ColorPickCallback implements OnColorSelectedListener {

	final ColorPickClickListener2 parent;

	ColorPickCallback (ColorPickClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onColorSelected (int color) {
		parent.activity.titleText.setTextColor(color);
		parent.activity.colorButton.setTag(color);
		parent.activity.colorButton.setImageDrawable(new ColorDrawable(color));
	}

}
