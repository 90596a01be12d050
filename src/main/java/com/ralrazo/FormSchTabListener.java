/*
 * Holds one event form fragment per action bar tab. The first selection creates an
 * EventFormFragment from the stored id, mode and date and adds it to layTabContainer under the
 * tag. Later selections reattach that same instance, and unselecting detaches it, so the form
 * keeps its state between tab switches.
 */
package com.ralrazo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * 일정입력 폼 탭 이벤트처리 클래스
 */
class FormSchTabListener implements ActionBar.TabListener {
	/**
	 * Stays null until the tab is first selected, which is why onTabUnselected checks it.
	 */
	public Fragment fragment;
	private final String tag;
	private int eventId, mode, year, month, day;
	final FormSchTab tab;
	
	public FormSchTabListener(FormSchTab tab, Activity activity, String tag, int id, int mode, int y, int m, int d) {
		this.tab = tab;
		this.tag = tag;
		this.eventId = id;
		this.mode = mode;
		this.year = y;
		this.month = m;
		this.day = d;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (fragment == null) {
			fragment = EventFormFragment.newInstance(eventId, mode, year, month, day);
			ft.add(R.id.layTabContainer, fragment, tag);
		} else {
			ft.attach(fragment);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (fragment != null) {
			ft.detach(fragment);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
}
