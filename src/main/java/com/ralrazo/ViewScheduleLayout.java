/*
 * A vertical layout of schedule children that hides the ones that overflow and marks how many were
 * hidden. onLayout counts the hidden children into count. onDraw then paints either a "+count"
 * label or a small corner triangle, chosen by displayText. setMarkerColor sets the paint used for
 * both.
 */
package com.ralrazo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewScheduleLayout extends LinearLayout {

	private int markerColor;
	private Paint paint;
	private Path markerPath;
	private int count;
	private boolean displayText;

	public ViewScheduleLayout(Context context) {
		this(context, null);
	}

	public ViewScheduleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this a LinearLayout skips onDraw, and the overflow mark would never appear.
		setWillNotDraw(false);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		paint.setTextSize(CalendarUtils.dpToPx(metrics, 12));

		markerPath = new Path();
		// A right triangle with 15 px legs meeting at the origin and pointing up and left. Moving
		// the origin to the bottom-right corner draws it inside that corner.
		markerPath.moveTo(0, 0);
		markerPath.lineTo(-15, 0);
		markerPath.lineTo(0, -15);
		markerPath.lineTo(0, 0);

		this.displayText = true;

		setMarkerColor(getResources().getColor(R.color.black));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count > 0) {
			int width = this.getWidth();
			int height = this.getHeight();

			if (displayText) {
				String text = "+" + count;
				int textWidth = (int) paint.measureText(text);

				// Right-aligned, 5 px in from the bottom-right corner.
				canvas.drawText(text, width - textWidth - 5, height - 5, paint);
			} else {
				markerPath.offset(width, height);
				canvas.drawPath(markerPath, paint);
				// Shifting the path back keeps it anchored at the origin for the next draw,
				// whatever the view's size.
				markerPath.offset(-width, -height);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Reset on each layout so the count reflects only the current pass.
		count = 0;
		int childCount = getChildCount();
		if (childCount == 0) {
			return;
		}
		// hide overflowing children from the bottom up
		for (int i = childCount - 1; i > -1; i--) {
			View child = getChildAt(i);
			// Children tagged fix are never hidden or counted.
			if (child.getTag() != null && child.getTag().equals("fix")) {
				continue;
			}
			// A child that can still scroll down has content cut off, so it is hidden; the first
			// child that fits ends the pass.
			if (!child.canScrollVertically(1)) {
				if (count > 0 && this.displayText) {
					try {
						// With 6 children and 2 hidden this is index 3, the last child left
						// visible. It gets 18dp of right padding and an end ellipsis so its text
						// does not run under the "+n" label.
						TextView theLabel = (TextView) getChildAt(childCount - count - 1);
						theLabel.setPadding(0, 0,
								(int) CalendarUtils.dpToPx(getResources().getDisplayMetrics(), 18), 0);
						theLabel.setEllipsize(TextUtils.TruncateAt.END);
					} catch (Exception e) {
						Log.d("ZCAL", (childCount - count - 1) + "zzzz");
					}
				}
				return;
			}

			child.setVisibility(View.INVISIBLE);
			count += 1;
		}
	}

	public void setDisplayText(boolean displayText) {
		this.displayText = displayText;
	}

	public void setMarkerColor(int color) {
		this.markerColor = color;
		paint.setColor(markerColor);
	}
}
