/*
 * Remembers which swatch opened the picker, so the chosen color is applied to that same view.
 */
package com.ralrazo;

import android.view.View;
import android.widget.ImageView;

class ColorPickCallback2 implements OnColorSelectedListener {
	
	final ColorPickClickListener3 parent;
	private final View view;
	
	ColorPickCallback2(final ColorPickClickListener3 parent, final View view) {
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public void onColorSelected(int color) {
		
		parent.settings.setPreviewColor((ImageView) view, color);
	}
}
