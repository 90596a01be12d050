/*
 * Opens a color picker for any clicked color swatch, seeded with the color stored in that view's
 * tag. The dialog's second argument is true only when the clicked view is todayImage.
 */
package com.ralrazo;

import android.view.View;

class ColorPickClickListener3 implements View.OnClickListener {
	
	final WidgetSetting settings;
	
	ColorPickClickListener3(final WidgetSetting settings) {
		this.settings = settings;
	}
	
	@Override
	public void onClick(View view) {
		
		// The tag must parse as an int, or the click throws NumberFormatException.
		final ColorPickerDialog dialog = ColorPickerDialog.newInstance(Integer.parseInt(view.getTag().toString()), view.getId() == settings.todayImage.getId());
		dialog.setOnColorSelectedListener(new ColorPickCallback2(this, view));
		dialog.show(settings.getFragmentManager(), "DIALOG");
	}
}
