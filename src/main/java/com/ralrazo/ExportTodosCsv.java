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

class ExportTodosCsv implements DialogInterface.OnClickListener {
	final SettingsFragment settings;
	
	ExportTodosCsv(SettingsFragment settings) {
		this.settings = settings;
	}
	
	// Handler for todo CSV export
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		File d = new File(Environment.getExternalStorageDirectory(), "ZCalendar");
		if (!d.exists())
			d.mkdir();
		File f = new File(d, "zcalendar_todo.csv");
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(new byte[] {});
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fo,"UTF-8"));
            
    		// Table header
    		
    		out.write("Title" + ",");
    		out.write("Description" + ",");
    		out.write("Done" + ",");
    		out.write("Due Date" + "\n");
    		CalendarDao db = new CalendarDao(settings.activity);
    		ArrayList<EventRecord> items = db.queryTodos("", "DUEDATE, TITLE", null);
    		for (EventRecord item : items) {
    			String title = item.getTitle();
    			String note = item.getDescription();
        		String line = String.format("%s,%s,%s,%s\n", title == null ? "" : title.replace('\n', ' '), 
        				note == null ? "" : note.replace('\n', ' '),
        				item.getDone()==1, 
        				item.getDue()==1 ? CalendarUtils.formatDate(item.getDueMillis()) : "");
				out.write(line);
    		}
    		out.close();
    		Toast.makeText(settings.activity, R.string.msgCsv, Toast.LENGTH_SHORT).show();
		}
		catch(Exception e) {
			// On any failure the partial file is deleted and the error is logged before the long
			// toast.
			f.delete();
			Log.d("ZCAL", e.toString());
			Toast.makeText(settings.activity, R.string.errCsv, Toast.LENGTH_LONG).show();
		}
	}
	
}
