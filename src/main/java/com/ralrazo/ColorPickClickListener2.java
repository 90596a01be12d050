/*
 * Opens a color picker dialog preset to the color stored in the color button's tag, and hands the
 * choice to a callback that updates the form.
 */
package com.ralrazo;

import android.view.View;

class ColorPickClickListener2 implements View.OnClickListener {

	final FormTodoNew activity;

	ColorPickClickListener2 (FormTodoNew act) {
		activity = act;
	}

	@Override
	public void onClick (View v) {
		// The tag must hold a decimal int string, or parseInt throws.
		ColorPickerDialog dialog = ColorPickerDialog.newInstance(Integer.parseInt(activity.colorButton.getTag().toString()), false);
		dialog.setOnColorSelectedListener(new ColorPickCallback(this));
		dialog.show(activity.getFragmentManager(), "DIALOG");
	}

}
