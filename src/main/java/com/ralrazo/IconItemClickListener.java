/*
 * Sets the form's icon button from the position picked in an icon grid: position n maps by
 * reflection to the DrawableIds field "icon"+n, so 3 gives icon3, and the tag stores n. Any
 * failure falls back to icon0 and tag 0.
 */
package com.ralrazo;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

/**
 * 아이콘 선택 이벤트처리 클래스
 * @see EventFormFragment
 */
class IconItemClickListener implements AdapterView.OnItemClickListener {
	final EventFormFragment owner;
	IconItemClickListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		try {
			Field field = null;
			field = DrawableIds.class.getDeclaredField("icon"+position);
			owner.iconButton.setImageResource(field.getInt(null));
			owner.iconButton.setTag(position);
		} catch (Exception e) {
			owner.iconButton.setImageResource(R.drawable.icon0);
			owner.iconButton.setTag(0);
		}
	}
}
