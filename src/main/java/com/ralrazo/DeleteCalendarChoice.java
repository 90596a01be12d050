package com.ralrazo;

// Handler for selection of calendar to delete

class DeleteCalendarChoice implements OnTextChosenListener {
	final DeleteCalendarClick parent;
	
	DeleteCalendarChoice(DeleteCalendarClick parent) {
		this.parent = parent;
	}

	@Override
	public void onTextChosen(String text) {
		parent.settings.confirmDelete(Integer.parseInt(text));			
	}
	
}
