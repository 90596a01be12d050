/*
 * Restores the theme screen's controls to defaults when the reset dialog is confirmed: color
 * background mode, transparency at 100, the first font size, and resource colors for each swatch.
 */
package com.ralrazo;

import android.content.DialogInterface;

class ResetThemeClick implements DialogInterface.OnClickListener {
	final FormSettingTheme screen;
	
	ResetThemeClick(FormSettingTheme screen) {
		this.screen = screen;
	}
	
	// Handler for reset theme color click
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.rdoWidgetBack1.setChecked(true);
		screen.seekTrans.setProgress(100);
		screen.spinFontSize.setSelection(0);
        // -1 is the int value of opaque white, used as the default widget background color.
        screen.setColorPreview(screen.imgPreview, -1);
        screen.setColorPreview(screen.imgGeneral, screen.getResources().getColor(R.color.black));
        screen.setColorPreview(screen.imgToday, screen.getResources().getColor(R.color.today));
        screen.setColorPreview(screen.imgHoliday, screen.getResources().getColor(R.color.sunday));
        screen.setColorPreview(screen.imgSatday, screen.getResources().getColor(R.color.saturday));
	}
	
}
