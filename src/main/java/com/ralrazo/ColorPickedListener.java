/*
 * Applies the color returned by the picker to the form reached through owner.owner, in the same
 * four steps as a list pick: title color, icon tint, button tag and button swatch.
 */
package com.ralrazo;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;

class ColorPickedListener implements OnColorSelectedListener {
	final ColorPickClickListener owner;
	ColorPickedListener(ColorPickClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onColorSelected(int color) {
		owner.owner.titleEdit.setTextColor(color);
		owner.owner.iconButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		owner.owner.colorButton.setTag(color);
		owner.owner.colorButton.setImageDrawable(new ColorDrawable(color));
	}
}
