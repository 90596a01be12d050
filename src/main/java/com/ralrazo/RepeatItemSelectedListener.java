/*
 * Shows the option panel that matches the repeat spinner's choice. All four panels and
 * repEndLayout are hidden first, so only the panel chosen now stays visible. Ids 1 to 4 each show
 * the repeat icon and their own panel, and id 0 hides the icon.
 */
package com.ralrazo;

import android.view.View;
import android.widget.AdapterView;

class RepeatItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final EventFormFragment owner;
	RepeatItemSelectedListener(EventFormFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		owner.dailyLayout.setVisibility(View.GONE);
		owner.weeklyLayout.setVisibility(View.GONE);
		owner.monthlyLayout.setVisibility(View.GONE);
		owner.yearlyLayout.setVisibility(View.GONE);
		owner.repEndLayout.setVisibility(View.GONE);
		
		// Reads the spinner's selected item id, not the position argument, and passes the long
		// through a String to get an Integer. Any id outside 0 to 4 leaves every panel hidden and
		// the icon as it was.
		switch (Integer.valueOf(String.valueOf(owner.repeatSpinner.getSelectedItemId()))) {
		case 0:
			// 반복없음
			owner.repeatIcon.setVisibility(View.GONE);
			break;
		case 1:
			owner.repeatIcon.setVisibility(View.VISIBLE);
			owner.dailyLayout.setVisibility(View.VISIBLE);
			owner.repEndLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			owner.repeatIcon.setVisibility(View.VISIBLE);
			owner.weeklyLayout.setVisibility(View.VISIBLE);
			owner.repEndLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			owner.repeatIcon.setVisibility(View.VISIBLE);
			owner.monthlyLayout.setVisibility(View.VISIBLE);
			owner.repEndLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			owner.repeatIcon.setVisibility(View.VISIBLE);
			owner.yearlyLayout.setVisibility(View.VISIBLE);
			// For id 4, repEndLayout is shown only when the form's mode is 0.
			if (owner.mode==0) {
				owner.repEndLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView parent) {}
}
