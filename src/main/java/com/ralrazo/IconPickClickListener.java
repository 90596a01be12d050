/*
 * Handles the click on the background picker in the widget settings screen. When the single-color
 * radio is checked, it opens a color picker seeded from the preview's tag. Otherwise it starts a
 * gallery image pick, and the settings activity receives that result with request code 1.
 */
package com.ralrazo;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class IconPickClickListener implements View.OnClickListener {
	
	final WidgetSetting settings;
	
	IconPickClickListener(final WidgetSetting settings) {
		this.settings = settings;
	}
	
	@Override
	public void onClick(View view) {
		
		if(settings.backColorRadio.isChecked()) {
			
			int color;
			try {
				// The preview's tag is expected to hold the current color as a decimal string. A
				// missing or unparsable tag falls back to -1.
				color = Integer.parseInt(settings.previewImage.getTag().toString());
			}
			catch(Exception ignore) {
				
				color = -1;
			}
			
			final ColorPickerDialog dialog = ColorPickerDialog.newInstance(color, false);
			dialog.setOnColorSelectedListener(new IconPickCallback(this));
			dialog.show(settings.getFragmentManager(), "DIALOG");
		}
		else {
			
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			settings.startActivityForResult(i, 1);
		}
	}
}
