/*
 * Feeds a Gallery with the color palette from OptionsStore, one 30dp square swatch per color with
 * a border drawn over it. Items are boxed int colors, and item IDs are their positions.
 */
package com.ralrazo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ColorGalleryAdapter extends BaseAdapter {

	private Context context;
	private int[] colors;

	public ColorGalleryAdapter(Context context) {
		this.context = context;
		this.colors = new OptionsStore(context).getColors();
	}

	public final int getCount() {
		return colors.length;
	}

	public final Object getItem(int position) {
		return colors[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;

		// Only new views get their size and scale type; recycled views keep them and are just
		// repainted.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int itemSize = (int) CalendarUtils.dpToPx(metrics, 30);
			imageView.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
		} else {
			imageView = (ImageView) convertView;
		}

		// Layer 0 is the color and layer 1 is the border on top, so the border stays visible over
		// any color.
		Drawable[] layers = new Drawable[2];
		layers[0] = new ColorDrawable(colors[position]);
		layers[1] = context.getResources().getDrawable(R.drawable.border);
		Drawable layerDrawable = new LayerDrawable(layers);

		imageView.setImageDrawable(layerDrawable);

		return imageView;
	}

}
