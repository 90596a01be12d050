package com.ralrazo;

import android.view.View;
import android.widget.PopupMenu;

class SortButtonClickListener implements View.OnClickListener {

	final TodoFragment fragment;

	SortButtonClickListener (TodoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick (View v) {
		PopupMenu popup = new PopupMenu(fragment.getActivity(), v);
		popup.inflate(R.menu.todosort);
		popup.setOnMenuItemClickListener(new SortMenuItemClickListener(this));
		// Modes 0, 1 and 2 map to the registration, due and title entries; any other value leaves
		// no entry checked.
		switch (TodoFragment.sortMode) {
		case 0:
			popup.getMenu().findItem(R.id.sortRegist).setChecked(true);
			break;
		case 1:
			popup.getMenu().findItem(R.id.sortDue).setChecked(true);
			break;
		case 2:
			popup.getMenu().findItem(R.id.sortTitle).setChecked(true);
			break;
		}
		popup.show();
	}
}
