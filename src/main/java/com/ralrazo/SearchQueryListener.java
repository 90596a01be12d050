package com.ralrazo;

import android.view.MenuItem;
import android.widget.SearchView;

/**
 * Filters the year and to-do lists by the submitted keyword. Month and week take no keyword, so a
 * search from them switches to the year list.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

	final FormMain activity;
	private final MenuItem searchItem;

	SearchQueryListener (FormMain activity, MenuItem searchItem) {
		this.activity = activity;
		this.searchItem = searchItem;
	}

	@Override
	public boolean onQueryTextSubmit (String query) {
		activity.keyword = query.trim();
		if (activity.settings.getStyle() < 2) {
			activity.settings.setStyle(2);
		}
		activity.navigate(SwipeDirection.NONE);
		searchItem.collapseActionView();
		return true;
	}

	@Override
	public boolean onQueryTextChange (String newText) {
		return false;
	}

}
