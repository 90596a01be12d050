/*
 * Opens a color picker for a theme color swatch, seeded from the swatch's numeric tag, and sends
 * the result back through ColorSwatchCallback.
 */
package com.ralrazo;

import android.view.View;

class ColorSwatchClick implements View.OnClickListener {
	final FormSettingTheme screen;
	
	ColorSwatchClick(FormSettingTheme screen) {
		this.screen = screen;
	}
	
	// Color button click
	
	public void onClick(View v) {
		// Only the today swatch, matched by view id, gets the alpha option in the picker.
		boolean showAlpha = v.getId() == screen.imgToday.getId();
		ColorPickerDialog dialog = ColorPickerDialog.newInstance(Integer.parseInt(v.getTag().toString()), showAlpha);
	    dialog.setOnColorSelectedListener(new ColorSwatchCallback(this, v));
	    dialog.show(screen.getFragmentManager(), "DIALOG");
	}
	
}
