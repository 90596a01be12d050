/*
 * Once a date range is chosen, starts an import of the remembered device calendar, packing
 * calendar id, start millis and end millis in the order ImportCalendarTask reads them.
 */
package com.ralrazo;

class CalendarImportCallback implements DateRangeListener {
	final SettingsFragment settings;
	private final int calendarId;
	
	CalendarImportCallback(SettingsFragment settings, int calendarId) {
		this.settings = settings;
		this.calendarId = calendarId;
	}
	
	@Override 
	public void onRangeSelected(long timeFr, long timeTo) {
		new ImportCalendarTask(settings).execute(new Long[] {(long)calendarId, timeFr, timeTo});
	}
	
}
