/*
 * Applies a picked icon index to the form's icon button, resolving the drawable by the field named
 * "icon" plus the index.
 */
package com.ralrazo;

import java.lang.reflect.Field;

class IconSelectListener implements OnIndexSelectedListener {
	final IconPickerClickListener owner;

	IconSelectListener(IconPickerClickListener owner) {
		this.owner = owner;
	}

	public void onIndexSelected(int index) {
		try {
			Field field = DrawableIds.class.getDeclaredField("icon" + index);
			owner.form.iconButton.setImageResource(field.getInt(null));
			owner.form.iconButton.setTag(index);
		} catch (Exception ex) {
			owner.form.iconButton.setImageResource(R.drawable.icon0);
			owner.form.iconButton.setTag(0);
		}	
	}
}
