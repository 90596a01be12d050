/*
 * Copies event instances of one device calendar within a time range into the app's own schedule
 * table on a background thread. execute takes calendar id, start millis and end millis in that
 * order. onPreExecute shows a cancelable progress dialog; the worker queries the calendar
 * provider's Instances, inserts one Schedule per row and publishes a running count. Normal
 * completion toasts the total row count, while cancellation, from the dialog or from any
 * exception, toasts the count reached so far.
 */
package com.ralrazo;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract.Instances;
import android.text.format.Time;
import android.widget.Toast;

class ImportCalendarTask extends AsyncTask<Long, Integer, Void> {
	/**
	 * Created in onPreExecute, and every later callback relies on it being set.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Kept as a field so onPostExecute or onCancelled can close it after the worker ends.
	 */
	private Cursor cursor;
	final SettingsFragment settings;
	
	ImportCalendarTask(SettingsFragment settings) {
		this.settings = settings;
	}
	
	// Import device calendar into Z-Cal
	
	protected Void importEvents(Long... params) {
		try {
			int j = 0;
			int calendarId = Integer.parseInt(params[0].toString());
			String[] EVENT_PROJECTION = new String[] {
				    Instances.TITLE,             
				    Instances.BEGIN,       
				    Instances.END,      
				    Instances.EVENT_TIMEZONE,
				    Instances.EVENT_END_TIMEZONE,
				    Instances.CALENDAR_COLOR,
				    Instances.ALL_DAY,
				    Instances.DESCRIPTION,
				    Instances.EVENT_LOCATION
				};
			// Limits rows to the chosen calendar; the id is an int, so it is joined straight into
			// the selection.
			String select = Instances.CALENDAR_ID + "=" + calendarId;
			Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
		    // Instances takes the range as two ids appended to the URI, begin then end, both in
		    // millis.
		    ContentUris.appendId(builder, params[1]);
		    ContentUris.appendId(builder, params[2]);
			cursor = settings.activity.getContentResolver()
			  .query(builder.build(),
			      EVENT_PROJECTION, 
			      select, 
			      null, 
			      null);
			// The row count becomes the progress maximum and later the total reported on normal
			// completion.
			progressDialog.setMax(cursor.getCount());

			// An empty range throws into the catch below, which cancels the task, so the user sees
			// a count of 0 through onCancelled.
			if (cursor.getCount() == 0)
				throw new Exception();
			
			CalendarDao db = new CalendarDao(settings.activity);
			while (cursor.moveToNext()) {
				String title = cursor.getString(0);
		        long begin = cursor.getLong(1);
		        long end = cursor.getLong(2);
		        String timezone1 = cursor.getString(3);
		        String timezone2 = cursor.getString(4);
		        int color = cursor.getInt(5);
		        int isAllDay = cursor.getInt(6);
		        String description = cursor.getString(7);
		        String location = cursor.getString(8);
		        
		        if (title == null || title.equals(""))
		        	title = settings.getString(R.string.notitle);
		        // A null or empty zone falls back to UTC for both Time objects.
		        if (timezone1 == null || timezone1.equals(""))
		        	timezone1 = "UTC";
		        if (timezone2 == null || timezone2.equals(""))
		        	timezone2 = "UTC";
		        
		        Time time1 = new Time(timezone1);
				Time time2 = new Time(timezone2);
				time1.set(begin);
				time2.set(end);
				
				// Correct time if all-day event
				if ((isAllDay == 1) & (time2.hour == 0) & (time2.minute == 0))
					time2.set(end - 24*3600*1000);
				
				// Set schedule 
				Schedule schedule = new Schedule();
				schedule.setAnniversary(0);
				schedule.setStartMillis(time1.toMillis(false  /* use isDst */));
				schedule.setEndMillis(time2.toMillis(false  /* use isDst */));
				schedule.setAllDay(isAllDay);
				schedule.setTitle(title);
				schedule.setLocation(description);
				schedule.setNote(location);
				schedule.setHoliday(0);
				schedule.setRepeat(0);
				schedule.setRepeatOption("");
				schedule.setLunar(0);
				schedule.setColor(color);
				// The source calendar id is stored with each schedule.
				schedule.setGcalId(calendarId);
				schedule.setIcon(0);
				db.insertSchedule(schedule);
				
				// Update progress bar
				
				j++;
				// Cancellation is checked after each insert, so a cancel keeps the rows already
				// written.
				if (isCancelled())
					return null;
				// Delivered to onProgressUpdate on the UI thread, which sets the dialog's progress
				// to j.
				publishProgress(j);
			}
		} catch (Exception e) {
			// Any failure, including the empty result above, cancels the task so onCancelled runs
			// instead of onPostExecute.
			this.cancel(false);
		}
		
		return null;
	}
	
	 // Called when async task is done
	
	protected void onImportDone(Void v) {
		  if (cursor != null)
			  cursor.close();
		  // Reports the full row count held as the dialog maximum.
		  Toast.makeText(settings.activity.getApplicationContext(), progressDialog.getMax() + settings.getString(R.string.msgImportDone), Toast.LENGTH_SHORT).show();
		  progressDialog.dismiss();	    
	 }
	
	protected void updateProgress(Integer... progress) {
	    progressDialog.setProgress(progress[0]);
	}
	
	/**
	 * Runs on the worker thread and delegates to importEvents.
	 */
	@Override
	protected Void doInBackground(Long... params) {
		return importEvents(params);
	}
	
	protected void onCancelled() {
		if (cursor != null)
			  cursor.close();
		// A dialog cancelled by the user is already closed, so only the toast is shown; otherwise
		// it is dismissed too, and either way the number is the last published progress.
		if (progressDialog.isShowing()) {
		  Toast.makeText(settings.activity, progressDialog.getProgress() + settings.getString(R.string.msgImportDone), Toast.LENGTH_SHORT).show();
		  progressDialog.dismiss();
		}
		else
			  Toast.makeText(settings.activity, progressDialog.getProgress() + settings.getString(R.string.msgImportDone), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Runs on the UI thread only when the task was not cancelled.
	 */
	protected void onPostExecute(Void v) {
		  onImportDone(v);
	}
	
	
	@Override
	protected void onPreExecute() {
	    progressDialog = new ProgressDialog(settings.activity);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    progressDialog.setMessage(settings.getString(R.string.msgSyncCalendar));
	    progressDialog.setTitle(settings.getString(R.string.syncCalendar));
	    // Cancelable so the back key reaches ImportCancelListener, which cancels the task.
	    progressDialog.setCancelable(true);
	    progressDialog.setOnCancelListener(new ImportCancelListener(this));
	    progressDialog.show();
	    super.onPreExecute();
	}
	
	protected void onProgressUpdate(Integer... progress) {
	    // Update the progress bar
	    updateProgress(progress);
	  }
	
}
