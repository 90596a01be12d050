package com.ralrazo;

import java.lang.reflect.Field;

/**
 * Sets the form's icon from a picked index. An unknown index falls back to icon0 with tag 0.
 */
class IconSelectListener implements OnIndexSelectedListener {
	final IconPickerClickListener p;

	IconSelectListener(IconPickerClickListener p1) {
		p = p1;
	}

	public void onIndexSelected(int index) {
		try {
			Field f1 = DrawableIds.class.getDeclaredField("icon" + index);
			p.form.iconButton.setImageResource(f1.getInt(null));
			p.form.iconButton.setTag(index);
		} catch (Exception ex) {
			p.form.iconButton.setImageResource(R.drawable.icon0);
			p.form.iconButton.setTag(0);
		}	
	}
}
