package com.ralrazo;

import android.view.MenuItem;
import android.widget.PopupMenu;

class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final SortButtonClickListener sortListener;

	SortMenuItemClickListener (SortButtonClickListener sortListener) {
		this.sortListener = sortListener;
	}

	@Override
	public boolean onMenuItemClick (MenuItem item) {
		// An unrecognized item id falls back to mode 0.
		int newMode = 0;
		switch (item.getItemId()) {
		case R.id.sortRegist:
			newMode = 0;
			break;
		case R.id.sortDue:
			newMode = 1;
			break;
		case R.id.sortTitle:
			newMode = 2;
			break;
		}
		if (newMode != TodoFragment.sortMode) {
			TodoFragment.sortMode = newMode;
			sortListener.fragment.reloadList();
		}
		// Returning false reports the click as not consumed by this handler.
		return false;
	}

}
