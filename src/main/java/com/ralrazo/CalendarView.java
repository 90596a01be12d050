/*
 * Builds, entirely from its constructor, an offscreen calendar view for today, sized to a given
 * pixel width and height so a caller can capture it as a bitmap. A shared header shows the
 * formatted date with the lunar month.day beside it, optionally underlined by a 5 px line. Below
 * the header, either seven day rows are built, each pairing a date label with a schedule column,
 * or a seven-column grid with a weekday row and six week rows. Both builders first create every
 * day cell and keep the date labels and schedule containers in arrays. They then load schedules
 * through CalendarDao and walk each schedule day by day, recoloring holiday dates and appending
 * one-line titles to the matching container. The height left after the header is measured first
 * and split evenly among the rows.
 */
package com.ralrazo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends RelativeLayout
{	
	private Context context;
	/**
	 * Captured once at construction; both builders use it as today for the header, the today
	 * highlight and, in the grid, the month shown.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private OptionsStore prefs;
	private WidgetPrefs config;
	/**
	 * Target size in pixels; row and column sizes are derived from these, and the constructor
	 * measures and lays out to them.
	 */
	private int width;
	private int height;
	
	public CalendarView(Context c, WidgetPrefs config, OptionsStore prefs, int w, int h) 
	{
		super(c);
		
		this.context = c;
		this.config = config;
		this.prefs = prefs;
		width = w;
		height = h;

		
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		setLayoutParams(params); 
		
		// widget type 1 shows one week as a list, every other type a month grid
		if (this.config.getWidgetType() == 1)
			buildListLayout();
		else
			buildGridLayout();

        // Measuring and laying out here, with no parent window, gives the view its size and child
        // positions, so its drawing cache can be taken right after construction.
        this.measure(width, height);
        this.layout(0, 0, width, height);
	}
	
    /**
     * A 0 spec is UNSPECIFIED with size 0, so the result is the view's natural height, independent
     * of the widget size.
     */
    private int measureHeight(View view)
    {	
    	view.measure(0, 0); 	
    	return view.getMeasuredHeight();
    }
	
    private int measureWidth(View view)
    {	
    	view.measure(0, 0);
    	return view.getMeasuredWidth();
    }
    
	private void buildListLayout()
	{
		Resources res = this.context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        
        Calendar mdate = this.calendar;
        int fontsize = config.getFontSize();
        // Converted to pixels once because it is both set as a px text size and used as the edge
        // length of scaled icons.
        int fontsize2 = (int) CalendarUtils.dpToPx(displayMetrics, fontsize + 11);
        
        int padding = (int)CalendarUtils.dpToPx(displayMetrics, 7);
        // Pixels still free for the seven rows; header and border heights are subtracted before
        // any row is sized.
        int height_rest = this.height;
        
		TextView txtMonth = new TextView(this.context);
		// Id 1 anchors the lunar label, the border line and, through the first row's BELOW rule,
		// the day rows.
		txtMonth.setId(1);
		txtMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 20);
		txtMonth.setSingleLine();
		txtMonth.setIncludeFontPadding(false);
		txtMonth.setTypeface(null, Typeface.BOLD);
		txtMonth.setPadding(padding, padding, padding, padding);
		txtMonth.setTextColor(this.config.getGeneralColor());
		txtMonth.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Narrow widgets (under 4 cells) show only month.day, e.g. 3.7 for March 7, since Calendar
		// months are 0-based and get +1.
		if (this.config.getWidthCells() < 4)
		{
			txtMonth.setText(String.format("%s.%s", mdate.get(Calendar.MONTH) + 1, mdate.get(Calendar.DAY_OF_MONTH)));
		}
		else
		{
			txtMonth.setText(CalendarUtils.formatDate(mdate));
		}
		addView(txtMonth);
		
		height_rest -= measureHeight(txtMonth);
		
		TextView txtLunarMonth = new TextView(this.context);
		txtLunarMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 10);
		txtLunarMonth.setSingleLine();
		txtLunarMonth.setTextColor(this.config.getGeneralColor());
		// The month is passed 0-based, as Calendar holds it; only the lunar month and day, at
		// indexes 1 and 2, are shown.
		int[] lYMD = LunarCalendar.toLunarFieldsFromSolar(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DAY_OF_MONTH));
		txtLunarMonth.setText(String.format("%s.%s", lYMD[1], lYMD[2]));
		LayoutParams lparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.RIGHT_OF, 1);
		lparams.addRule(RelativeLayout.ALIGN_BASELINE, 1);
		txtLunarMonth.setLayoutParams(lparams);
		addView(txtLunarMonth);
		
		if (this.config.isShowBorder())
		{
			View view = new View(this.context);
			view.setBackgroundColor(getResources().getColor(R.color.line));
			RelativeLayout.LayoutParams paramsh = new RelativeLayout.LayoutParams(width, 5);
			// Aligned to the header's bottom edge rather than placed below it, so the line
			// overlaps the header's bottom 5 px.
			paramsh.addRule(ALIGN_BOTTOM, 1);
			view.setLayoutParams(paramsh);
			addView(view);
			
			height_rest -= 5;
		}
		
		// A fresh instance rather than this.calendar, so shifting it to the start of the range
		// leaves today's date untouched.
		Calendar first_date = Calendar.getInstance();
		
		// 0: week starts on Sunday, 1: on Monday, 3: today in the middle, otherwise starts today
		switch (prefs.getWeek())
		{
		case 0:
			// DAY_OF_WEEK runs 1 (Sunday) to 7, so adding 1 - dow goes back to Sunday: on a
			// Wednesday (4) it adds -3.
			first_date.add(Calendar.DAY_OF_MONTH, 1 - first_date.get(Calendar.DAY_OF_WEEK));
			break;
		case 1:
			// On a Sunday (1) this adds -6 and lands on the Monday before, which starts its week.
			first_date.add(Calendar.DAY_OF_MONTH, -((first_date.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			break;
		case 3:
			// Three days back puts today in the fourth of the seven rows.
			first_date.add(Calendar.DAY_OF_MONTH, -3);
			break;
		default:
			break;
		}

		Calendar last_date = (Calendar)first_date.clone();
		last_date.add(Calendar.DAY_OF_MONTH, 6);				
		// Starts one day before first_date because the loop advances it before use, so row 1 shows
		// first_date itself.
		Calendar prev_date = (Calendar)first_date.clone();
		prev_date.add(Calendar.DAY_OF_MONTH, -1);				
		// Width of the date column, taken from the first row's label and reused for all seven rows
		// so they line up.
		int linelen = 0;
		
		String[] arrYoil = getResources().getStringArray(R.array.arrYoil);
		
		// Indexed by DAY_OF_WEEK - 1; seven consecutive days fill each slot exactly once, which
		// lets schedules find their row by weekday alone.
		TextView[] parr = new TextView[7];
		LinearLayout[] larr = new LinearLayout[7];
		
		// View ids: the header is 1, each row's date label gets an even id (2, 4, ... 14) and its
		// schedule container the next odd id (3, 5, ... 15).
		int vid = 1;

		for (int i=1; i <=7; i++)
		{
			prev_date.add(Calendar.DAY_OF_MONTH, 1);
			vid++;
			final TextView txtDate = new TextView(this.context);
			txtDate.setId(vid);
			txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 13);
			txtDate.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			// arrYoil is read with DAY_OF_WEEK - 1, so entry 0 is used for Sunday; narrow widgets
			// show its first character and the day on one line, wider ones the full entry above
			// the day number.
			if (this.config.getWidthCells() < 4)
			{
				txtDate.setText(new StringBuilder(
						String.valueOf(arrYoil[prev_date.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 1))).append(" ")
						.append(prev_date.get(Calendar.DAY_OF_MONTH)).toString());
			}
			else
			{
				txtDate.setText(new StringBuilder(
						String.valueOf(arrYoil[prev_date.get(Calendar.DAY_OF_WEEK) - 1]))
						.append("\n")
						.append(prev_date.get(Calendar.DAY_OF_MONTH)).toString());				
			}
			
			
			if (prev_date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				txtDate.setTextColor(this.config.getHolidayColor());
			else if (prev_date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
				txtDate.setTextColor(this.config.getSaturdayColor());
			else
				txtDate.setTextColor(this.config.getGeneralColor());
			if (linelen ==0) 
			{
				// Measured after the text is set, so the column fits the first row's label;
				// widgets over 2 cells wide get a second padding.
				linelen = measureWidth(txtDate) + padding;
				if (this.config.getWidthCells() > 2)
					linelen += padding;
			}
			
			// Each row gets an equal seventh of the remaining height; e.g. 350 px left gives 50 px
			// rows.
			RelativeLayout.LayoutParams params_weekday = new RelativeLayout.LayoutParams(linelen, height_rest / 7);
			// Row 1 sits below the header (id 1); later rows sit below the previous row's schedule
			// container, whose id is vid - 1.
			params_weekday.addRule(RelativeLayout.BELOW, vid - 1);
			if (this.config.isShowBorder())
				params_weekday.setMargins(5, 0, 0, 0);
				
			txtDate.setLayoutParams(params_weekday);
			addView(txtDate);
			
			vid++;
			
			ViewScheduleLayout view_sch = new ViewScheduleLayout(this.context);
			view_sch.setId(vid);
			view_sch.setMarkerColor(this.config.getGeneralColor());
			view_sch.setDisplayText(false);
			view_sch.setOrientation(LinearLayout.VERTICAL);
			// The schedule column takes the width left beside the date column, 10 px less when
			// borders are shown.
			RelativeLayout.LayoutParams params_temp = new RelativeLayout.LayoutParams(width - linelen, height_rest / 7);
			params_temp.addRule(RelativeLayout.RIGHT_OF, vid - 1);
			params_temp.addRule(RelativeLayout.ALIGN_TOP, vid - 1);
			if (this.config.isShowBorder()) params_temp.width -= 10; 
			view_sch.setLayoutParams(params_temp);
			
			ArrayList<Drawable> backBorders = new ArrayList<Drawable>();
			
			// On today's row the today color becomes the bottom layer of the date label's
			// background, under any border piece added next.
			if (prev_date.get(Calendar.YEAR) == mdate.get(Calendar.YEAR) &&
				prev_date.get(Calendar.MONTH) == mdate.get(Calendar.MONTH) &&
				prev_date.get(Calendar.DAY_OF_MONTH) == mdate.get(Calendar.DAY_OF_MONTH))
			{
				backBorders.add(new ColorDrawable(this.config.getTodayColor()));
			}
			
			if (this.config.isShowBorder())
			{
				// The first and last rows take corner border pieces and the rest plain side
				// pieces; the date label gets the left piece, the container the right.
				if (i == 1)		
				{
					backBorders.add(getResources().getDrawable(R.drawable.border_tl));
					view_sch.setBackgroundResource(R.drawable.border_tr);
				}
				else if (i == 7)
				{
					backBorders.add(getResources().getDrawable(R.drawable.border_bl));
					view_sch.setBackgroundResource(R.drawable.border_br);
				}
				else
				{
					backBorders.add(getResources().getDrawable(R.drawable.border_l));
					view_sch.setBackgroundResource(R.drawable.border_r);
				}				
			}
			
			
			// A LayerDrawable is made only when at least one layer exists, so without borders or a
			// today match the label keeps its default background.
			if (backBorders.size() > 0)
			{
				Drawable backdrawables[] = backBorders.toArray(new Drawable[backBorders.size()]);
				txtDate.setBackgroundDrawable(new LayerDrawable(backdrawables));
			}
			addView(view_sch);
			
			parr[prev_date.get(Calendar.DAY_OF_WEEK) - 1] = txtDate;
			larr[prev_date.get(Calendar.DAY_OF_WEEK) - 1] = view_sch;
		}

		// Window used to clip each schedule's days: built from first_date's date fields, ending at
		// 23:59:59 on the seventh day.
		Calendar start_date = CalendarUtils.createCalendar(first_date.get(Calendar.YEAR), first_date.get(Calendar.MONTH), first_date.get(Calendar.DAY_OF_MONTH));
		Calendar end_date = CalendarUtils.createCalendar(last_date.get(Calendar.YEAR), last_date.get(Calendar.MONTH), last_date.get(Calendar.DAY_OF_MONTH), 23,59,59);
		
		CalendarDao scheduleDao = new CalendarDao(this.context);
		
		// The month is passed 1-based here, and the last argument is a seven-day span in
		// milliseconds (604,800,000).
		ArrayList<Schedule> schedules = scheduleDao.getSchedules(first_date.get(Calendar.YEAR), first_date.get(Calendar.MONTH) + 1, first_date.get(Calendar.DAY_OF_MONTH), 7 * 24 * 60 * 60 * 1000L);
		
		long k;
		for (Schedule sch : schedules)
		{
			k = sch.getStartMillis();
			// getDayCount is the number of days the schedule spans. Each later day adds 24 h
			// to the start time. Days before the window are skipped, and the loop stops at the
			// first day past the end.
			for (int i = 0; i < sch.getDayCount(); i++)
			{
				if (i>0)
					k += 24 * 60 * 60 * 1000;
				if (k >= start_date.getTimeInMillis())
				{
					if (k > end_date.getTimeInMillis())
						break;
					
					Calendar dd = CalendarUtils.toCalendar(k);
		
					// Looking up the row by weekday is unambiguous because the window holds
					// exactly seven consecutive days.
					int day_index = dd.get(Calendar.DAY_OF_WEEK) - 1;
					
					// A holiday schedule recolors the date label even when its title is empty and
					// no line is added.
					if (sch.getHoliday() > 0)
						parr[day_index].setTextColor(this.config.getHolidayColor());
					
					if (!sch.getTitle().equals(""))
					{
						String subject = "";
						// Times appear only for timed, non-anniversary schedules: the first day
						// shows "(start~) ", the last "(~end) ", middle days none; a one-day
						// schedule matches i == 0 and shows only its start.
						if (prefs.isShowTime() && sch.getAnniversary() == 0 && sch.isAllDay() == 0)
						{
							if (i == 0)
								subject = String.format("(%s~) ", CalendarUtils.formatTime(k));
							else if (i == sch.getDayCount() - 1)
								subject = String.format("(~%s) ", CalendarUtils.formatTime(sch.getEndMillis()));
						}
						subject += sch.getTitle();
						
						TextView textview = new TextView(this.context);
						textview.setText(subject);
						textview.setEllipsize(TextUtils.TruncateAt.END); 
						
						textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize2);
						textview.setPadding(padding/2, 0, padding/2, 0);
				        textview.setSingleLine(true);
				        int color = sch.getColor();
				       
				        // With ignore color set, the widget's general color replaces the
				        // schedule's own, and it also tints the icon below.
				        if (this.config.isIgnoreColor())
				        	color = this.config.getGeneralColor();
				        
				        textview.setTextColor(color);
				        
						Drawable load_drawable = null;
						
						if (sch.getIcon() > 0)
						{
							try
							{
								// The icon number selects a static field named icon<n> on
								// DrawableIds by reflection; a missing field, a drawable that is
								// not a BitmapDrawable or any other exception leaves the line
								// without an icon.
								Field field = DrawableIds.class.getDeclaredField("icon" + sch.getIcon());
								int iconResId = field.getInt(null);
								
								Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(iconResId)).getBitmap();
					
					            // Scaled to a fontsize2 square to match the text size; SRC_ATOP
					            // then tints the icon's opaque pixels with the line's color.
					            bitmap = Bitmap.createScaledBitmap(bitmap, fontsize2, fontsize2, false);
					            
					            load_drawable = new BitmapDrawable(getResources(),bitmap);
					            load_drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
							}
							catch(Exception ee) { load_drawable = null; }
						}
						
						textview.setCompoundDrawablesWithIntrinsicBounds(
								load_drawable, null, null, null);
						textview.setCompoundDrawablePadding(10);
						
						LayoutParams txlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						textview.setLayoutParams(txlayoutparams);
						
						// Lines are appended to the row's vertical container in schedule order;
						// the single line with an end ellipsis keeps long titles to one line.
						larr[day_index].addView(textview);
					}			
				}
			}
		}
 
	}

	/**
	 * Builds the month view: the same header as the list, then a seven-column GridLayout holding
	 * one weekday row and 42 day cells, six weeks starting on the Sunday on or before the 1st.
	 */
	private void buildGridLayout()
	{
		Resources res = this.context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        
        Calendar mdate = this.calendar;
        int fontsize = this.config.getFontSize();
        // Pixel size for schedule lines and their icons, one step smaller than in the list layout.
        int fontsize2 = (int) CalendarUtils.dpToPx(displayMetrics, fontsize + 10);
        int padding = (int)CalendarUtils.dpToPx(displayMetrics, 7);
        int height_rest = this.height;

		
		TextView txtMonth = new TextView(this.context);		
		txtMonth.setId(1);
		txtMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 20);
		txtMonth.setSingleLine();
		txtMonth.setIncludeFontPadding(false);
		txtMonth.setTypeface(null, Typeface.BOLD);
		txtMonth.setPadding(padding, padding, padding, padding);
		txtMonth.setTextColor(this.config.getGeneralColor());
		txtMonth.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		if (this.config.getWidthCells() < 4)
			txtMonth.setText(String.format("%s.%s", mdate.get(Calendar.MONTH) + 1, mdate.get(Calendar.DAY_OF_MONTH)));
		else
			txtMonth.setText(CalendarUtils.formatDate(mdate));
		
		addView(txtMonth);

        height_rest -= measureHeight(txtMonth);

		
		TextView txtLunarMonth = new TextView(this.context);
		txtLunarMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 10);
		txtLunarMonth.setSingleLine();
		txtLunarMonth.setTextColor(this.config.getGeneralColor());
		int[] lYMD = LunarCalendar.toLunarFieldsFromSolar(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DAY_OF_MONTH));
		txtLunarMonth.setText(String.format("%s.%s", lYMD[1], lYMD[2]));
		LayoutParams lparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.RIGHT_OF, 1);
		lparams.addRule(RelativeLayout.ALIGN_BASELINE, 1);
		txtLunarMonth.setLayoutParams(lparams);
		addView(txtLunarMonth);
		
		if (this.config.isShowBorder())
		{	
			View view = new View(this.context);
			view.setBackgroundColor(getResources().getColor(R.color.line));
			RelativeLayout.LayoutParams paramsh = new RelativeLayout.LayoutParams(width, 5);
			paramsh.addRule(ALIGN_BOTTOM, 1);
			view.setLayoutParams(paramsh);
			addView(view);
		
			height_rest -= 5;
		}
			
		// With seven columns, children flow left to right in the order added, so the weekday
		// labels fill row 0 and the 42 cells fill rows 1 to 6.
		GridLayout mainlayout = new GridLayout(this.context);
        mainlayout.setColumnCount(7);
        mainlayout.setRowCount(7);
        
        RelativeLayout.LayoutParams gridparams = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        gridparams.addRule(RelativeLayout.BELOW, 1);
        
        mainlayout.setLayoutParams(gridparams);
        
        addView(mainlayout);
        
        // Column width, e.g. 700 px gives 100; with borders, 10 px come off first, giving (700 -
        // 10) / 7 = 98, and the grid is shifted 5 px right.
        int gridw = this.width / 7;
        
        if (this.config.isShowBorder())
        {
        	gridw = (this.width - 10) / 7;
        	mainlayout.setPadding(5, 0, 0, 0);
        }
        
		String[] arrYoil = getResources().getStringArray(R.array.arrYoil);
		
		// Weekday names in array order, with index 0 colored as Sunday to match the Sunday-first
		// day cells.
		for (int i=0; i<7; i++)
		{
			TextView txtDate = new TextView(this.context);
			txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 11);
			txtDate.setGravity(Gravity.CENTER);
			
			if (this.config.getWidthCells() < 4)
				txtDate.setText(
						arrYoil[i].substring(0, 1));
			else
				txtDate.setText(arrYoil[i]);
			
			if (i == 0)
				txtDate.setTextColor(this.config.getHolidayColor());
			else if (i == 6)
				txtDate.setTextColor(this.config.getSaturdayColor());
			else
				txtDate.setTextColor(this.config.getGeneralColor());	
			
			if (this.config.isShowBorder())
			{
				if (i == 0)
					txtDate.setBackgroundResource(R.drawable.border_tl);
				else if (i == 6)
					txtDate.setBackgroundResource(R.drawable.border_tr);
				else	
					txtDate.setBackgroundResource(R.drawable.border);				
			}
			GridLayout.LayoutParams paramst = new GridLayout.LayoutParams();
	        paramst.width = gridw;
	        paramst.height = GridLayout.LayoutParams.WRAP_CONTENT;
	        txtDate.setLayoutParams(paramst);
			mainlayout.addView(txtDate);
		}

		// The height left after the header, border and weekday row is split over six week rows;
		// e.g. 480 px left gives 80 px per row.
		height_rest -= measureHeight(mainlayout);
		
		height_rest = height_rest / 6;
		
		
		Calendar startCalendar = CalendarUtils.createCalendar(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), 1);
		// Goes back DAY_OF_WEEK days from the 1st because the loop adds a day before each cell. If
		// the 1st is a Wednesday (4), this lands on the Saturday before and cell 1 is the Sunday;
		// if the 1st is a Sunday (1), cell 1 is the 1st itself.
		startCalendar.add(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_WEEK) * -1);

		// Only cells of the shown month are stored; cells of neighboring months stay null and are
		// never looked up, since schedules are clipped to this month.
		TextView[] parr = new TextView[42];
		LinearLayout[] larr = new LinearLayout[42];
		
		for (int i=1; i<=42; i++)
		{

			startCalendar.add(Calendar.DAY_OF_MONTH, 1);

			// Each cell is a vertical container whose first child is the date number, with
			// schedule lines appended under it.
			ViewScheduleLayout view_sch = new ViewScheduleLayout(this.context);

			view_sch.setMarkerColor(this.config.getGeneralColor());
			view_sch.setOrientation(LinearLayout.VERTICAL);
			view_sch.setDisplayText(false);
			GridLayout.LayoutParams params_temp = new GridLayout.LayoutParams();
			params_temp.width = gridw;
			params_temp.height = height_rest;
			view_sch.setLayoutParams(params_temp);
			
			mainlayout.addView(view_sch);

			final TextView txtDate = new TextView(this.context);
			txtDate.setTag("fix");
			txtDate.setText(String.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)));
			
			txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize + 14);
			txtDate.setTypeface(null, Typeface.BOLD);
			txtDate.setIncludeFontPadding(false);

			LayoutParams txlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			txtDate.setLayoutParams(txlayoutparams);
			
			if (this.config.getWidthCells() < 4)
				txtDate.setGravity(Gravity.CENTER);
			
			// Days of the previous or next month are greyed regardless of weekday.
			if (startCalendar.get(Calendar.MONTH) != mdate.get(Calendar.MONTH))
				txtDate.setTextColor(this.context.getResources().getColor(R.color.invalidDate));
			else if (startCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				txtDate.setTextColor(this.config.getHolidayColor());
			else if (startCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
				txtDate.setTextColor(this.config.getSaturdayColor());
			else
				txtDate.setTextColor(this.config.getGeneralColor());

			view_sch.addView(txtDate);
			
			if (startCalendar.get(Calendar.MONTH) == mdate.get(Calendar.MONTH)) 				
			{
				larr[i - 1] = view_sch;
				parr[i - 1] = txtDate;
			}
			
			ArrayList<Drawable> backBorders = new ArrayList<Drawable>();
			
			if (startCalendar.get(Calendar.YEAR) == mdate.get(Calendar.YEAR) &&
					startCalendar.get(Calendar.MONTH) == mdate.get(Calendar.MONTH) &&
					startCalendar.get(Calendar.DAY_OF_MONTH) == mdate.get(Calendar.DAY_OF_MONTH))
			{
				backBorders.add(new ColorDrawable(this.config.getTodayColor()));
			}
			
			
			
			if (this.config.isShowBorder())
			{
				// Cells 36 to 42 form the bottom row; i % 7 == 1 is the Sunday column and i % 7 ==
				// 0 the Saturday column, which get the corner or side pieces.
				if (i >= 36)
				{
					if(i% 7 == 1)
					{
						backBorders.add(getResources().getDrawable(R.drawable.border_bl));
					}
					else if (i%7 == 0)
					{
						backBorders.add(getResources().getDrawable(R.drawable.border_br));
					}
					else
						backBorders.add(getResources().getDrawable(R.drawable.border_b));
				}
				else
				{
					if(i % 7 == 1)
					{
						backBorders.add(getResources().getDrawable(R.drawable.border_l));
					}
					else if (i % 7 == 0)
					{
						backBorders.add(getResources().getDrawable(R.drawable.border_r));
					}
					else
						backBorders.add(getResources().getDrawable(R.drawable.border));
				}			
			}
			
			// When today falls in the grid, its color is layered under that cell's border piece.
			if (backBorders.size() > 0)
			{
				Drawable backdrawables[] = backBorders.toArray(new Drawable[backBorders.size()]);
				view_sch.setBackgroundDrawable(new LayerDrawable(backdrawables));
			}
			
			
		}

		Calendar start_date = CalendarUtils.createCalendar(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), 1);
		// The window covers the shown month only, from the 1st to 23:59:59 on its last day
		// (getActualMaximum, e.g. 29 for a leap February).
		Calendar end_date = CalendarUtils.createCalendar(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.getActualMaximum(Calendar.DAY_OF_MONTH), 23,59,59);
		// The weekday of the 1st, where 1 is Sunday, gives the 1st's offset among the 42 cells.
		int first_day = start_date.get(Calendar.DAY_OF_WEEK);
		
		CalendarDao scheduleDao = new CalendarDao(this.context);
		
		// The month is passed 1-based, with -1 and 0L where the list layout passes a day and a
		// span.
		ArrayList<Schedule> schedules = scheduleDao.getSchedules(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH) + 1, -1, 0L);
		
		long k;
		for (Schedule sch : schedules)
		{
			k = sch.getStartMillis();
			for (int i = 0; i < sch.getDayCount(); i++)
			{
				if (i>0)
					k += 24 * 60 * 60 * 1000;
				if (k >= start_date.getTimeInMillis())
				{
					if (k > end_date.getTimeInMillis())
						break;
					
					Calendar dd = CalendarUtils.toCalendar(k);
					// Maps a date to its cell as day + first_day - 2: with the 1st on a Wednesday
					// (4), the 1st goes to index 3, after the Sunday to Tuesday of the previous
					// month.
					int day_index = dd.get(Calendar.DAY_OF_MONTH) + first_day - 2;
					
					if (sch.getHoliday() > 0)
						parr[day_index].setTextColor(this.config.getHolidayColor());
					
					// Grid lines show the title only, with no time prefix and no ellipsis.
					if (!sch.getTitle().equals(""))
					{
						
						TextView textview = new TextView(this.context);
						textview.setText(sch.getTitle());
						
						textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize2);
				        textview.setSingleLine(true);
				        textview.setIncludeFontPadding(false);
						
				        int color = sch.getColor();
				       
				        if (this.config.isIgnoreColor())
				        	color = this.config.getGeneralColor();
				        
				        textview.setTextColor(color);

						Drawable load_drawable = null;
						
						if (sch.getIcon() > 0)
						{
							try
							{
								// Same reflective icon lookup as in the list layout; any failure
								// falls back to no icon.
								Field field = DrawableIds.class.getDeclaredField("icon" + sch.getIcon());
								int iconResId = field.getInt(null);
								
								Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(iconResId)).getBitmap();
					
					            bitmap = Bitmap.createScaledBitmap(bitmap, fontsize2, fontsize2, false);
					            
					            load_drawable = new BitmapDrawable(getResources(),bitmap);
					            load_drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	
							}
							catch(Exception ee) { load_drawable = null; }
						}
						
						textview.setCompoundDrawablesWithIntrinsicBounds(
								load_drawable, null, null, null);
						textview.setCompoundDrawablePadding(10);
						
						LayoutParams txlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						textview.setLayoutParams(txlayoutparams);
						
						// day_index always lands on an in-month cell here, whose container was
						// stored in larr above.
						larr[day_index].addView(textview);
					}			
				}
			}
		}
		
	}
}
