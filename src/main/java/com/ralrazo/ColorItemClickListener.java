/*
 * Applies a color picked from the color list to the event form: the item's text is parsed as a
 * decimal int and used for the title text color, an SRC_ATOP tint on the icon, and the color
 * button's tag and swatch.
 */
package com.ralrazo;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

/**
 * 컬러리스트 선택 이벤트 처리 클래스
 * @see EventFormFragment
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final EventFormFragment owner;
	ColorItemClickListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int hexColor = Integer.parseInt(parent.getItemAtPosition(position).toString());
		owner.titleEdit.setTextColor(hexColor);
		owner.iconButton.setColorFilter(hexColor, PorterDuff.Mode.SRC_ATOP);
		// The tag holds the current color so ColorPickClickListener can read it back with
		// Integer.parseInt.
		owner.colorButton.setTag(hexColor);
		owner.colorButton.setImageDrawable(new ColorDrawable(hexColor));
	}
}
