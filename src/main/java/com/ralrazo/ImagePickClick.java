/*
 * Chooses the widget background source: with the first background radio checked it opens a color
 * picker, otherwise it starts the system image picker, and the theme screen receives that result.
 */
package com.ralrazo;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class ImagePickClick implements View.OnClickListener {
	final FormSettingTheme screen;
	
	ImagePickClick(FormSettingTheme screen) {
		this.screen = screen;
	}
	
	// Image pick button click
	
	public void onClick(View v) {
		if (screen.rdoWidgetBack1.isChecked()) {
			// Falls back to -1 when the preview tag is missing or not a number, since the parse
			// failure is swallowed.
			int color = -1;
			try {
				color = Integer.parseInt(screen.imgPreview.getTag().toString());
			}
			catch(Exception e) {
			}
			ColorPickerDialog dialog = ColorPickerDialog.newInstance(color, false);
		    dialog.setOnColorSelectedListener(new ImagePickCallback(this));
		    dialog.show(screen.getFragmentManager(), "DIALOG");
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	        // Request code 1 marks this pick in the screen's onActivityResult.
	        screen.startActivityForResult(intent, 1);
		}
	}
	
}
