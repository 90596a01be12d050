/*
 * Writes every schedule to a CSV file in a folder on external storage when its confirmation dialog
 * is accepted. Rows come from CalendarDao sorted by start date, and the header and row format must
 * keep the same six columns. Success or failure is shown as a toast, and a failed export removes
 * the file.
 */
package com.ralrazo;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

class ExportEventsCsv implements DialogInterface.OnClickListener {
	final SettingsFragment settings;
	
	ExportEventsCsv(SettingsFragment settings) {
		this.settings = settings;
	}
	
	// Handler for event CSV export
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		File d = new File(Environment.getExternalStorageDirectory(), "ZCalendar");
		// If the folder cannot be made, creating the file below throws and the catch path runs.
		if (!d.exists())
			d.mkdir();
		File f = new File(d, "zcalendar_data.csv");
		try {
			f.createNewFile();
			// Opening the stream truncates any earlier export with the same name.
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(new byte[] {});
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fo,"UTF-8"));
            
    		// Table header
    		
    		out.write("Date From" + ",");
    		out.write("Date To" + ",");
    		out.write("Title" + ",");
    		out.write("Description" + ",");
    		out.write("Location" + ",");
    		out.write("Lunar" + "\n");
    		CalendarDao db = new CalendarDao(settings.activity);
    		ArrayList<Schedule> items = db.querySchedules("", "DATEFR ASC");
    		for (Schedule item : items) {
    			String title = item.getTitle();
    			String location = item.getLocation();
    			String note = item.getNote();
        		// Start and end each become date plus time in one column, newlines in text become
        		// spaces so every record stays on one line, and the last column prints true or
        		// false from lunar == 1.
        		String line = String.format("%s %s,%s %s,%s,%s,%s,%s\n", CalendarUtils.formatDate(item.getStartMillis()), CalendarUtils.formatTime(item.getStartMillis()),
        				CalendarUtils.formatDate(item.getEndMillis()), CalendarUtils.formatTime(item.getEndMillis()), 
        				title == null ? "" : title.replace('\n', ' '), 
        				location == null ? "" : location.replace('\n', ' '), 
        				note == null ? "" : note.replace('\n', ' '), item.getLunar()==1);
				out.write(line);
    		}
    		out.close();
    		Toast.makeText(settings.activity, R.string.msgCsv, Toast.LENGTH_SHORT).show();
		}
		catch(Exception e) {
			// Removes the partly written file so no broken export is left behind.
			f.delete();
			Log.d("ZCAL", e.toString());
			Toast.makeText(settings.activity, R.string.errCsv, Toast.LENGTH_LONG).show();
		}
	}
	
}
