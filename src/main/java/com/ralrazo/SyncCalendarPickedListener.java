/*
 * Parses the chosen text as an int calendar id and asks the settings fragment to show the date
 * range dialog for it. Text that is not a number throws NumberFormatException.
 */
package com.ralrazo;

class SyncCalendarPickedListener implements OnTextChosenListener {
	final SyncCalendarClickListener owner;
	SyncCalendarPickedListener(SyncCalendarClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextChosen(String text) {
		int calId = Integer.parseInt(text);
		owner.fragment.showCalendarDialog(calId);
	}
}
