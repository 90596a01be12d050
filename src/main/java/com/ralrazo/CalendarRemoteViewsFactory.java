package com.ralrazo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	private Context context;
	private int fontSize;
	private boolean scheduleYn;
	private boolean ignoreColor;
	private int generalColor;
	private boolean shortDate;
	/**
	 * Each element is a String[4] holding the title, a color as a decimal int string, an icon
	 * suffix ("0" means no icon) and the date text ("" hides the date view). Empty until the
	 * first onDataSetChanged, since a host may ask for the count before that.
	 */
	private ArrayList items = new ArrayList();
	
	public CalendarRemoteViewsFactory(Context context, Intent intent) {
		this.context = context;
		this.fontSize = intent.getIntExtra("FONTSIZE", 13);
		this.scheduleYn = intent.getBooleanExtra("SCHEDULE_YN", true);
		this.ignoreColor = intent.getBooleanExtra("IGNORECOLOR", false);
		this.generalColor = intent.getIntExtra("GENERALCOLOR", 0xff000000);
		this.shortDate = intent.getBooleanExtra("SHORTDATE", false);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public RemoteViews getLoadingView() {

		RemoteViews rows = new RemoteViews(context.getPackageName(), R.layout.widgetloading);
		return rows;
	}

	@Override
	public RemoteViews getViewAt(int index) {

		RemoteViews rows = new RemoteViews(context.getPackageName(), R.layout.widgetrow);
		Bitmap icon = null;
		int labelColor;
		
		// An index past the end yields a null view rather than an exception.
		if(getCount() <= index) {
			
			rows = null;
		}
		else {
			
			String[] item = (String[])items.get(index);
			if(ignoreColor) {
				
				labelColor = generalColor;
			}
			else {
				
				labelColor = Integer.parseInt(item[1]);
			}
			
			rows.setTextViewText(R.id.widRowTitle, item[0]);
			rows.setFloat(R.id.widRowTitle, "setTextSize", fontSize);
			rows.setTextColor(R.id.widRowTitle, labelColor);
			
			if(item[3].equals("")) {
				
				rows.setViewVisibility(R.id.widRowDate, View.GONE);
			}
			else {
				
				rows.setViewVisibility(R.id.widRowDate, View.VISIBLE);
				rows.setTextColor(R.id.widRowDate, generalColor);
				rows.setTextViewText(R.id.widRowDate, item[3]);
				// The date is drawn two units smaller than the title, for example 11 with the
				// default size of 13.
				rows.setFloat(R.id.widRowDate, "setTextSize", fontSize - 2);
			}
			
			if(!item[2].equals("0")) {
				
				try {
					// Looks up a static int field named "icon" plus the suffix, for example
					// "icon5". Any failure, such as a missing field or a drawable that is not a
					// BitmapDrawable, is swallowed, so icon stays null and the icon view is
					// hidden.
					Field imageId = DrawableIds.class.getDeclaredField("icon" + item[2]);
					Drawable image = context.getResources().getDrawable(imageId.getInt(null));
					// The icon is scaled to a square whose side is fontSize treated as dp and
					// converted to pixels, so it grows with the text.
					int imgSize = (int) CalendarUtils.dpToPx(context.getResources().getDisplayMetrics(), fontSize);
					icon = Bitmap.createScaledBitmap(((BitmapDrawable)image).getBitmap(), imgSize, imgSize, false);
				}
				catch(Exception ignore) {}
			}
			
			if(icon == null) {
				
				rows.setViewVisibility(R.id.widRowIcon, View.GONE);
			}
			else {
				
				rows.setImageViewBitmap(R.id.widRowIcon, icon);
				rows.setViewVisibility(R.id.widRowIcon, View.VISIBLE);
				// The icon is tinted with the same color as the title.
				rows.setInt(R.id.widRowIcon, "setColorFilter", labelColor);
			}
		}
		return rows;
	}

	@Override
	public int getViewTypeCount() {

		return 1; //there is only 1 type of view
	}

	@Override
	public boolean hasStableIds() {

		// Ids are list positions, and those shift whenever the list is rebuilt.
		return false;
	}

	@Override
	public void onCreate() {
		//nothing
	}

	@Override
	public void onDataSetChanged() {
		
		// The list is replaced, not appended to, on every refresh.
		items = new ArrayList();
		
		if(scheduleYn) {
			
			Calendar now = Calendar.getInstance();
			// Asks for schedules on today's date with a span of one day. The month is zero-based in
			// Calendar, so 1 is added.
			ArrayList schedules = (new CalendarDao(context)).getSchedules(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), DateUtils.DAY_IN_MILLIS, "TITLE <> ''");
			String[] item;
			
			for(Object object : schedules) {
				
				Schedule schedule = (Schedule) object;
				// The schedule's icon becomes the icon suffix, and the empty fourth slot hides the
				// date view.
				item = new String[] { schedule.getTitle(), Integer.toString(schedule.getColor()), Integer.toString(schedule.getIcon()), "" };
				items.add(item);
			}
		}
		else {
			
			Resources res = context.getResources();
			String[] yoils = res.getStringArray(R.array.arrYoil);
			ArrayList todos = (new CalendarDao(context)).queryTodos("DONE_YN=0", "DUEDATE, TITLE", null);
			String[] item;
			
			for(Object object : todos) {
				
				EventRecord todo = (EventRecord) object;
				Calendar dueDate;
				String showDueDate = "";
				
				// this value marks a todo without a due date
				if(todo.getDueMillis() != 999999999999999999L) {
					
					dueDate = CalendarUtils.toCalendar(todo.getDueMillis());
					
					if(shortDate) {
						
						// Short form is month.day, for example "3.7" for March 7.
						showDueDate = String.format("%s.%s", dueDate.get(Calendar.MONTH) + 1, dueDate.get(Calendar.DATE));
					}
					else {
						
						// Drops the first two characters of the formatted date and appends the
						// weekday name. DAY_OF_WEEK runs from 1 to 7, so 1 is subtracted to index
						// arrYoil.
						showDueDate = String.format("%s (%s)", CalendarUtils.formatDate(dueDate).substring(2), yoils[dueDate.get(Calendar.DAY_OF_WEEK) - 1]);
					}
				}
				
				item = new String[] { todo.getTitle(), Integer.toString(todo.getColor()), "0", showDueDate };
				items.add(item);
			}
		}
	}

	@Override
	public void onDestroy() {
		//nothing
	}
}
