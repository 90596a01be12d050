/*
 * Converts the alpha seek bar's percent progress into a 0 to 255 alpha on the color dialog, then
 * updates its label and preview.
 */
package com.ralrazo;

import android.widget.SeekBar;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final ColorPickerDialog dialog;

    AlphaSeekListener(ColorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Progress 50 gives 127, and the label then shows 49% because of integer division.
		int a = progress * 0xFF / 100;
		dialog.alphaText.setText((a * 100 / 0xFF) + "%");
		dialog.alpha = a;
		dialog.nextImage.setAlpha(a);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
