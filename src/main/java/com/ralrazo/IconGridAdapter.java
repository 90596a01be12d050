/*
 * Feeds a Gallery or a GridView with the 64 icons icon0..icon63, one 40dp square per icon. The
 * position is the icon index, looked up by field name in DrawableIds.
 */
package com.ralrazo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class IconGridAdapter extends BaseAdapter {

	private Context context;

	public IconGridAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return 64;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;

		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int itemSize = (int) CalendarUtils.dpToPx(metrics, 40);
			// A Gallery casts its children's params to Gallery.LayoutParams; a GridView converts them.
			imageView.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
		} else {
			imageView = (ImageView) convertView;
		}

		try {
			imageView.setImageResource(DrawableIds.class.getDeclaredField("icon" + position).getInt(null));
		} catch (Exception ex) {
			imageView.setImageResource(R.drawable.icon0);
		}

		return imageView;
	}

}
