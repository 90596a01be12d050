package com.ralrazo;

import android.widget.SeekBar;

// Handler for background alpha changes

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FormSettingTheme screen;
	
	AlphaSeekBarListener(FormSettingTheme screen) {
		this.screen = screen;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		screen.imgBackground.setAlpha(progress * 255 / 100);
		screen.txtAlpha.setText(progress + "%");		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
