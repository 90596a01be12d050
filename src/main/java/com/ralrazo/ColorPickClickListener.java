/*
 * Opens a color picker dialog seeded with the color kept in the color button's tag, and passes the
 * result to a ColorPickedListener that updates the same form.
 */
package com.ralrazo;

import android.view.View;

/**
 * 색상선택 이벤트처리 클래스
 * @see EventFormFragment
 */
class ColorPickClickListener implements View.OnClickListener {
	final EventFormFragment owner;
	
	ColorPickClickListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ColorPickerDialog cpd = ColorPickerDialog.newInstance(Integer.parseInt(owner.colorButton.getTag().toString()), false);
		cpd.setOnColorSelectedListener(new ColorPickedListener(this));
		cpd.show(owner.getFragmentManager(), "DIALOG");
	}
}
