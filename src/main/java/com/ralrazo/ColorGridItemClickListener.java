/*
 * When a swatch in the color grid is tapped, parses the item's text as an int color and applies it
 * to the form's title text and color button.
 */
package com.ralrazo;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

class ColorGridItemClickListener implements AdapterView.OnItemClickListener {

	final FormTodoNew activity;

	ColorGridItemClickListener (FormTodoNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		int color = Integer.parseInt(parent.getItemAtPosition(position).toString());
		activity.titleText.setTextColor(color);
		// The tag keeps the chosen color as a number so it can be parsed back later, for example
		// as the color picker's starting value.
		activity.colorButton.setTag(color);
		activity.colorButton.setImageDrawable(new ColorDrawable(color));
	}

}
