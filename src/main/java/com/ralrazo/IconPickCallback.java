/*
 * Passes the color chosen in the picker to the settings preview image.
 */
package com.ralrazo;

class IconPickCallback implements OnColorSelectedListener {
	
	final IconPickClickListener parent;
	
	IconPickCallback(final IconPickClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onColorSelected(int color) {
		
		parent.settings.setPreviewColor(parent.settings.previewImage, color);
	}
}
