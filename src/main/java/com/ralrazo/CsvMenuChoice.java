package com.ralrazo;

// Handler for menu on options

class CsvMenuChoice implements OnTextChosenListener {
	final CsvMenuClick parent;
	
	CsvMenuChoice(CsvMenuClick parent) {
		this.parent = parent;
	}

	@Override
	public void onTextChosen(String text) {
		if (text.equals("0"))
			parent.settings.confirmCsvEvents();
		else
			parent.settings.confirmCsvTodos();
	}
	
}
