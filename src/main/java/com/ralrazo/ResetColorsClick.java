/*
 * Resets the seven color swatches on the color settings screen to their resource defaults when the
 * reset dialog is confirmed.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.widget.TextView;

class ResetColorsClick implements DialogInterface.OnClickListener {
	final FormSettingColor screen;
	
	ResetColorsClick(FormSettingColor screen) {
		this.screen = screen;
	}
	
	// Handler for reset colors click
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int i=1; i<=7; i++) {
			// Color ID
			String colorName = "optColor" + i;
			try {
				// Fields are found by name, so i = 3 pairs color optColor3 with view txtColor3;
				// getInt(null) works only for static int fields.
				java.lang.reflect.Field field = ColorIds.class.getDeclaredField(colorName);
				int colorValue = screen.getResources().getColor(field.getInt(null));
				java.lang.reflect.Field fieldBtn = CalendarViewIds.class.getDeclaredField("txtColor" + i);
				TextView v = (TextView)screen.findViewById(fieldBtn.getInt(null));
		        v.setBackgroundColor(colorValue);
		        // The tag keeps the color so a later swatch click opens the picker at it; a
		        // failure for one index skips only that swatch.
		        v.setTag(colorValue);
			} 
			catch(Exception e) {
			}
		}
	}
	
}
