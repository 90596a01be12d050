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
		screen.chkBackgroundColor.setChecked(true);
		screen.seekAlpha.setProgress(100);
		screen.spinner.setSelection(0);
        screen.setImageColor(screen.imgBackground, -1);
        screen.setImageColor(screen.imgTextColor, screen.getResources().getColor(R.color.black));
        screen.setImageColor(screen.imgTodayColor, screen.getResources().getColor(R.color.today));
        screen.setImageColor(screen.imgSundayColor, screen.getResources().getColor(R.color.sunday));
        screen.setImageColor(screen.imgSaturdayColor, screen.getResources().getColor(R.color.saturday));
	}
	
}
