/*
 * Shows the transparency setting live while the slider moves. It sets the preview's alpha and
 * writes the percentage next to it.
 */
package com.ralrazo;

import android.widget.SeekBar;

class AlphaSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	
	final WidgetSetting settings;
	
	AlphaSeekBarListener2(final WidgetSetting settings) {
		this.settings = settings;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// Maps a 0–100 percentage onto 0–255 alpha with integer division, for example 50 gives
		// 12750/100 = 127.
		settings.previewImage.setAlpha(progress * 255/100);
		settings.transparencyText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		//nothing to do
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		//nothing to do
	}
}
