/*
 * A frame layout whose position can be read and set as a fraction of its own size.
 */
package com.ralrazo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewMain extends FrameLayout {

	
	public ViewMain(Context context) {
		super(context);
	}
	
	public ViewMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public float getXfraction() {
		// A width of 400 and an x of 200 give 0.5. Before layout, when the width is 0, the raw x
		// is returned.
		return (this.getWidth() != 0) ? this.getX() / this.getWidth() : this.getX();
	}

	public float getYfraction() {
		return (this.getHeight() != 0) ? this.getY() / this.getHeight() : this.getY();
	}

	public void setXfraction(float xfraction) {
		final int width = this.getWidth();
		// Before layout the width is 0, so the screen width is used instead; an xfraction of -1
		// then places the view one screen width to the left.
		this.setX(((width == 0) ? this.getResources().getDisplayMetrics().widthPixels : width) * xfraction);
	}

	public void setYfraction(float yfraction) {
		final int height = this.getHeight();
		this.setY(((height == 0) ? this.getResources().getDisplayMetrics().heightPixels : height) * yfraction);
	}

}
