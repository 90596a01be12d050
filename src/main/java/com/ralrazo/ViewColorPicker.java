/*
 * Draws a square saturation and brightness field for one hue, 240dp on a side. Nothing is painted
 * until setHue builds the paint; each later call replaces the paint and redraws.
 */
package com.ralrazo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ViewColorPicker extends View {

	private final float size;
	private Paint paint;

	public ViewColorPicker(Context context) {
		this(context, null);
	}

	public ViewColorPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewColorPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		size = CalendarUtils.dpToPx(metrics, 240);

		// A software layer makes the software pipeline render the composed gradient shader.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Returns the fixed square size in pixels, not the measured height.
	 */
	public float getRealHeight() {
		return size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (paint != null) {
			canvas.drawRect(0, 0, size, size, paint);
		}
	}

	void setHue(float hue) {
		// Multiplies a top-to-bottom white-to-black gradient by a left-to-right white-to-hue
		// gradient. The top-left corner stays white, the top-right is the full hue, and the whole
		// bottom edge is black.
		int color = Color.HSVToColor(new float[] { hue, 1, 1 });
		LinearGradient vGradient = new LinearGradient(0, 0, 0, size, 0xFFFFFFFF, 0xFF000000,
				Shader.TileMode.CLAMP);
		LinearGradient hGradient = new LinearGradient(0, 0, size, 0, 0xFFFFFFFF, color,
				Shader.TileMode.CLAMP);
		Shader shader = new ComposeShader(vGradient, hGradient, PorterDuff.Mode.MULTIPLY);
		paint = new Paint();
		paint.setShader(shader);
		invalidate();
	}
}
