package com.ralrazo;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class TodoAdapter extends ArrayAdapter {
	private final Calendar today = Calendar.getInstance();
	boolean showDone;
	Context context;
    private int rowLayout;
    private int footerLayout;
    View footerView;
    /**
     * 1-based number of the last page requested; the constructor loads page 1.
     */
    int page = 1;
    int todoCount;
    /**
     * Starts true; while true, getCount adds the footer row.
     */
    AtomicBoolean hasMore;
    Callback loadListener;
    private int fontSize;
    private int textSizePx;
    String filter;
    String order;
    CalendarDao db;
    private String[] weekdayNames;
    private OptionsStore prefs;
    
    public TodoAdapter(Context context, boolean showDone, int rowLayout, int footerLayout, String filter, String order) {
		// Starts with an empty list; the first page is added at the end, once filter, order and db
		// are set.
		super(context, rowLayout, new ArrayList());
		this.filter = filter;
		this.order = order;
		this.context = context;
		this.showDone = showDone;
		this.rowLayout = rowLayout;
		this.footerLayout = footerLayout;
		hasMore = new AtomicBoolean(true);
		db = new CalendarDao(this.context);
		this.todoCount = db.countTodos(filter);
		fontSize = (new OptionsStore(context)).getFontSize();
		// Title size is 20 dp plus the font size option, converted once to pixels; option 2 gives
		// 22 dp.
		textSizePx = (int)CalendarUtils.dpToPx(context.getResources().getDisplayMetrics(), 20 + fontSize);
		weekdayNames = context.getResources().getStringArray(R.array.arrYoil);
		prefs = new OptionsStore(context);
		super.addAll(db.queryTodos(filter, order, page));
    }
    
   public void setLoadListener(Callback loadListener) {
    	this.loadListener = loadListener;
    }
   
   public int getCount() {
       // With 10 loaded items and more pages the count is 11, and position 10 is the footer.
       return hasMore.get() ? super.getCount() + 1 : super.getCount();
   }


	@Override
	public int getViewTypeCount() {
	      // The one extra type covers the footer.
	      return super.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
	      // -1 is the ignore type, so the list never recycles the footer as an item row or the
	      // reverse.
	      return (position == super.getCount()) ? -1 : super.getItemViewType(position);
	}

	
    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	View v = null;
    	if (position == super.getCount() && hasMore.get()) {
    		// The footer is inflated once and reused; only this first draw advances page and
    		// starts loading.
    		if (footerView == null) {
    			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	    footerView = li.inflate(footerLayout, parent, false);
        	    // Load the next page in the background
        	    page++;
        	    new LoadEventsTask(this).execute();
    		}
    		v = footerView;
    	}
    	else {
	    	v = view;
	        if (v == null) {
	            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = li.inflate(rowLayout, parent, false);
	        }
	        EventRecord item = (EventRecord)this.getItem(position);
	        if (item != null) {
	        	v.setTag(item.getId());
	        	// Recycled rows keep old state, so background, strike-through and checkbox are
	        	// reset before this item's values are applied.
	        	v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        		
	        	// Show todo title with color
        		TextView txtTitle = (TextView) v.findViewById(R.id.txtRowTodoTitle);
        		txtTitle.setText(item.getTitle());
        		txtTitle.setTextColor(item.getColor());
        		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        		txtTitle.setPaintFlags(txtTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        		
        		// Show done status
        		CheckBox chkDone = (CheckBox) v.findViewById(R.id.chkRowTodoDone);
        		chkDone.setChecked(false);
        		// A new listener is bound each time so a recycled checkbox acts on this row's
        		// item.
        		chkDone.setOnClickListener(new TodoCheckClickListener(this,  chkDone, txtTitle, item));
        			
	        	if (item.getDone() == 1) {
	        		chkDone.setChecked(true);
	        		txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   		
	        	}

	        	// Show description
	        	TextView txtDesc = (TextView) v.findViewById(R.id.txtRowTodoDesc);
	        	// Description and date use sp sizes 13 and 15 above the font size option.
	        	txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 13);
	        	txtDesc.setText(item.getDescription());
        		
        		// Show due date
	        	TextView txtDate = (TextView) v.findViewById(R.id.txtRowTodoDate);
	        	txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 15);
	        	String dueText;
	        	if (item.getDueMillis() == 999999999999999999L) {
	        		dueText = context.getResources().getString(R.string.noDueDate);
	        		txtDate.setTextColor(prefs.getGeneralColor());
	        	}
	        	else {
		        	Calendar c = CalendarUtils.toCalendar(item.getDueMillis());
		        	// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes the
		        	// weekday names; a Wednesday due date gives index 3.
		        	dueText = CalendarUtils.formatDate(c) + " (" + weekdayNames[c.get(Calendar.DAY_OF_WEEK)-1] + ")";
					// Highlight current date
					boolean isToday = (c.get(Calendar.YEAR) == this.today.get(Calendar.YEAR)) & 
							(c.get(Calendar.MONTH) == this.today.get(Calendar.MONTH)) & (c.get(Calendar.DAY_OF_MONTH) == this.today.get(Calendar.DAY_OF_MONTH));
					if (isToday)
						// Highlight row
						v.setBackgroundColor(prefs.getTodayColor());
					// Sunday dates use the holiday color, Saturday dates the Saturday color, other
					// days the general color.
					if (c.get(Calendar.DAY_OF_WEEK) == 1)
						txtDate.setTextColor(prefs.getHolidayColor());
					else if (c.get(Calendar.DAY_OF_WEEK) == 7)
						txtDate.setTextColor(prefs.getSaturdayColor());
					else
						txtDate.setTextColor(prefs.getGeneralColor());
	        	}
	        	txtDate.setText(dueText);

	        }
    	}
        return v;
    }
}
