/*
 * A dialog fragment that lets the user pick a color from a hue strip, a saturation/value palette
 * and an optional alpha slider. The hsv array and alpha field are the shared state: newInstance
 * fills them from the starting color, the touch and seek listeners rewrite them and call the
 * update methods to move the selector images, and the OK listener turns them back into one ARGB
 * color for the OnColorSelectedListener.
 */
package com.ralrazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialog extends DialogFragment
{
	ImageView hueImage;
	ViewColorPicker palette;
	private ImageView colSelector;

	private ImageView hueSelector;
	private ImageView prevImage;
	ImageView nextImage;

	private SeekBar alphaSeek;
	TextView alphaText;
	
	/**
	 * Pixel length used to map hue, saturation and value to selector margins; it is read in
	 * onCreateDialog, so the update methods must not run before that.
	 */
	private float paletteSize;
	
	float[] hsv = new float[3];
	int alpha;
	private boolean showAlpha;
	
	OnColorSelectedListener listener;

	public static ColorPickerDialog newInstance(int color, boolean showAlpha)
	{
		ColorPickerDialog dialog = new ColorPickerDialog();
		Color.colorToHSV(color, dialog.hsv);
		dialog.alpha = Color.alpha(color);
		dialog.showAlpha = showAlpha;
		return dialog;
	}

	final void updateHueSelector()
	{
		// Hue runs from 360 at the top down to 0 at the bottom. With paletteSize 300, hue 90 gives
		// a margin of 225, while hue 0 gives 300 and is reset to the top.
		float h = paletteSize - hsv[0] * paletteSize / 360f;
		if (h == paletteSize) h = 0;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hueSelector.getLayoutParams();
		params.topMargin = (int) h;
		hueSelector.setLayoutParams(params);

		nextImage.setImageDrawable(new ColorDrawable(Color.HSVToColor(hsv)));
	}

	final void updatePaletteSelector()
	{
		// Saturation maps left to right and value maps from 1 at the top to 0 at the bottom; with
		// size 300, s 0.5 and v 0.25 give margins of 150 and 225.
		float w = paletteSize * hsv[1];
		float h = paletteSize * (1f - hsv[2]);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) colSelector.getLayoutParams();
		params.leftMargin = (int) w;
		params.topMargin = (int) h;
		colSelector.setLayoutParams(params);

		nextImage.setImageDrawable(new ColorDrawable(Color.HSVToColor(hsv)));
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listen)
	{
	    this.listener = listen;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View view = View.inflate(getActivity(), R.layout.dialogcolor, null);
		hueImage = (ImageView) view.findViewById(R.id.imgHue);
		palette = (ViewColorPicker) view.findViewById(R.id.viewPalette);
		hueSelector = (ImageView) view.findViewById(R.id.imgHueSelector);
		alphaText = (TextView) view.findViewById(R.id.txtAlpha);
		alphaSeek = (SeekBar) view.findViewById(R.id.seekAlpha);
		prevImage = (ImageView) view.findViewById(R.id.imgColPrev);
		nextImage = (ImageView) view.findViewById(R.id.imgColNext);
		colSelector = (ImageView) view.findViewById(R.id.imgColSelector);

		paletteSize = palette.getRealHeight();

		palette.setHue(hsv[0]);

		prevImage.setImageDrawable(new ColorDrawable(Color.HSVToColor(hsv)));
		updateHueSelector();
		updatePaletteSelector();

		prevImage.setAlpha(alpha);
		nextImage.setAlpha(alpha);

		// Alpha from 0 to 255 becomes a percent from 0 to 100, so 128 gives 50.
		int seekvalue = alpha * 100 / 255;
		alphaSeek.setProgress(seekvalue);
		alphaText.setText(seekvalue + "%");
	
        alphaSeek.setOnSeekBarChangeListener(new AlphaSeekListener(this));
		
        hueImage.setOnTouchListener(new HueTouchListener(this));
        palette.setOnTouchListener(new PaletteTouchListener(this));
		
		if (!showAlpha)
		{
			alphaSeek.setVisibility(View.GONE);
			alphaText.setVisibility(View.GONE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok, new ColorConfirmListener(this));
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder.create();
	}
}
