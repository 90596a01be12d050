/*
 * Shows the theme screen's transparency seek bar on the preview image and its percent label; touch
 * start and stop need nothing.
 */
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
		// Progress is read as a percent and scaled to a 0–255 alpha with integer division, so 50
		// gives 127.
		screen.imgPreview.setAlpha(progress * 255 / 100);
		screen.txtTrans.setText(progress + "%");		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
