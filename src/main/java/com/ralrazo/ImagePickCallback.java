/*
 * Shows the color picked for the widget background on the theme screen's preview image.
 */
package com.ralrazo;

// Handler after color is selected

class ImagePickCallback implements OnColorSelectedListener {
	final ImagePickClick parent;
	ImagePickCallback(ImagePickClick parent) {
		this.parent = parent;
	}
	
	@Override
	public void onColorSelected(int color) {
		parent.screen.setColorPreview(parent.screen.imgPreview, color);
    }
	
}
