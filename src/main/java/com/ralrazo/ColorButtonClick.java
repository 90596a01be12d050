/*
 * Opens a color picker for a swatch on the color settings screen, seeded from the color number in
 * the clicked view's tag, and routes the result back to the target swatch.
 */
package com.ralrazo;

import android.view.View;
import android.widget.TextView;

class ColorButtonClick implements View.OnClickListener {
	final FormSettingColor screen;
	private final TextView target;
	
	ColorButtonClick(FormSettingColor screen, TextView target) {
		this.screen = screen;
		this.target = target;
	}
	
	// Color button click
	
	public void onClick(View v) {
		// parseInt throws unless the tag holds a decimal int, so each swatch needs a numeric tag
		// before it is clicked.
		ColorPickerDialog dialog = ColorPickerDialog.newInstance(Integer.parseInt(v.getTag().toString()),false);
	    dialog.setOnColorSelectedListener(new ColorButtonCallback(this, target));
	    dialog.show(screen.getFragmentManager(), "DIALOG");
	}
	
}
