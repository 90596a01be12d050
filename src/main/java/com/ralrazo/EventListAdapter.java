/*
 * Supplies the rows of a schedule list from a List of Schedule objects. getView reuses or inflates
 * the row layout, tags non-holiday rows, and, when showDateHeader is set, shows a header above
 * each row whose day differs from the row before it and paints today's rows. The header holds the
 * solar date, the weekday name and two lunar fields. Each title is sized and colored from the
 * event and can carry a tinted icon found by reflection on DrawableIds. Font size and colors are
 * read from OptionsStore once, in the constructor.
 */
package com.ralrazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

/**
 * 일정리스트를 보여주는 나의 ListAdapter 클래스
 */
public class EventListAdapter extends ArrayAdapter {
	private Context context;
	private int layoutId;
	private List events;
	private String[] weekdayNames;
	/**
	 * Font size setting; header texts use textSize+13 sp.
	 */
	private int textSize;
	/**
	 * Pixel size for textSize+20 dp, used both as the icon's width and height and as the title's
	 * text size in px.
	 */
	private int iconSize;
	private boolean showDateHeader;
	/**
	 * Captured once when the adapter is built, and compared with each row's start date.
	 */
	private final Calendar today = Calendar.getInstance(); // 오늘 날짜
	/**
	 * Source of the today, holiday, Saturday and general colors.
	 */
	private OptionsStore settings;
	
	public EventListAdapter(Context context, List events, boolean showDateHeader, int layoutId) {
		super(context, layoutId, events);
		this.events = events;
		this.context = context;
		this.layoutId = layoutId;
		this.showDateHeader = showDateHeader;
		OptionsStore os = new OptionsStore(context);
		this.textSize = os.getFontSize();
		// For example, a font size of 2 gives 22 dp, which CalendarUtils.dpToPx converts for the
		// screen density.
		this.iconSize = (int)(CalendarUtils.dpToPx(context.getResources().getDisplayMetrics(), textSize+20));
		// Indexed by DAY_OF_WEEK-1, so the array is read with Sunday at index 0 through Saturday
		// at index 6.
		this.weekdayNames = context.getResources().getStringArray(R.array.arrYoil);
		this.settings = new OptionsStore(this.context);
	}
	
	public Schedule getEvent(int position) {
		return (Schedule)events.get(position);
	}
	@Override
	public int getCount() {
		return events.size();
	}
	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}
	@Override
	public long getItemId(int position) {
		// The id comes from the Schedule's hashCode, not from a stored id.
		return ((Schedule)events.get(position)).hashCode();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing view is inflated. Everything below is set on every call, because
		// convertView may be a recycled row that still shows another event.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(layoutId, parent, false);
		}
		
		Schedule event = (Schedule)super.getItem(position);
		Calendar cal = CalendarUtils.toCalendar(event.getStartMillis());
		
		// Non-holiday rows carry "id|anniversary" in the view tag; other rows clear it so a
		// recycled view does not keep a stale value.
		if (event.getHoliday()==0) {
			convertView.setTag(String.format("%s|%s", event.getId(), event.getAnniversary()));
		} else {
			convertView.setTag(null);
		}
		
		LinearLayout layRowDate = (LinearLayout)convertView.findViewById(R.id.layRowDate);
		// Hidden by default, and shown below only on a date change, so a recycled row never keeps
		// an old header.
		layRowDate.setVisibility(View.GONE);
		
		if (showDateHeader) {
			// Matches year, month and day separately; & evaluates all three comparisons but gives
			// the same result as &&.
			boolean isToday = (cal.get(Calendar.YEAR)==today.get(Calendar.YEAR))
					&(cal.get(Calendar.MONTH)==today.get(Calendar.MONTH))
					&(cal.get(Calendar.DAY_OF_MONTH)==today.get(Calendar.DAY_OF_MONTH));
			if (isToday) {
				convertView.setBackgroundColor(settings.getTodayColor());
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
			
			String sStartDate = CalendarUtils.formatDate(cal);
			// Each row compares its formatted date with the previous row's; position 0 has no
			// previous row and compares against an empty string. For rows starting on 3/1, 3/1 and
			// 3/2, headers appear on rows 0 and 2, so headers come once per day only when the list
			// is sorted by start time.
			String dateText = position>0? CalendarUtils.formatDate(((Schedule)super.getItem(position-1)).getStartMillis()) : "";
			if (!dateText.equals(sStartDate)) {
				layRowDate.setVisibility(View.VISIBLE);
				TextView txtRowSolar = (TextView)layRowDate.findViewById(R.id.txtRowSolar);
				TextView txtRowLunar = (TextView)layRowDate.findViewById(R.id.txtRowLunar);
				// DAY_OF_WEEK runs from 1 to 7 and maps to indices 0 to 6.
				txtRowSolar.setText(sStartDate + " ("+weekdayNames[cal.get(Calendar.DAY_OF_WEEK)-1]+")");
				txtRowSolar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize+13);
				// Holidays and Sundays share one color; Saturdays (7) get another.
				if (event.getHoliday()==1 || cal.get(Calendar.DAY_OF_WEEK)==1) { // 공휴일일때는 다른색으로...
					txtRowSolar.setTextColor(settings.getHolidayColor());
					txtRowLunar.setTextColor(settings.getHolidayColor());
				} else if (cal.get(Calendar.DAY_OF_WEEK)==7) {
					txtRowSolar.setTextColor(settings.getSaturdayColor());
					txtRowLunar.setTextColor(settings.getSaturdayColor());
				} else {
					txtRowSolar.setTextColor(settings.getGeneralColor());
					txtRowLunar.setTextColor(settings.getGeneralColor());
				}
				txtRowLunar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize+13);
				long nLunarTime = cal.getTimeInMillis();
				int[] lunarDate = LunarCalendar.toLunarFields(nLunarTime);
				// Shows fields 1 and 2 of the array from LunarCalendar.toLunarFields, joined with
				// a dot.
				txtRowLunar.setText(lunarDate[1] + "." + lunarDate[2]);
			}
		}
		
		TextView txtRowTitle = (TextView)convertView.findViewById(R.id.txtRowTitle);
		txtRowTitle.setText(event.getTitle());
		txtRowTitle.setTextColor(event.getColor());
		// The title text uses the same pixel size as the icon, so both are the same height.
		txtRowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
		Drawable dIcon = null;
		// 0 or less means no icon.
		if (event.getIcon()>0) {
			try {
				// Icon number n resolves to the static field "icon"+n of DrawableIds, so icon 5
				// reads DrawableIds.icon5. A missing field or a drawable that is not a
				// BitmapDrawable ends in the catch, and the row has no icon.
				Field field = DrawableIds.class.getDeclaredField("icon"+event.getIcon());
				Drawable d = convertView.getResources().getDrawable(field.getInt(null));
				BitmapDrawable bd = (BitmapDrawable)d;
				Bitmap bit = bd.getBitmap();
				// Scaled to a square of iconSize pixels, with no filtering.
				Bitmap mutableBit = Bitmap.createScaledBitmap(bit, iconSize, iconSize, false);
				dIcon = new BitmapDrawable(convertView.getResources(), mutableBit);
				
				// SRC_ATOP keeps the icon's alpha shape and fills it with the event color.
				dIcon.setColorFilter(event.getColor(), PorterDuff.Mode.SRC_ATOP);
			} catch (Exception e2) {
				dIcon = null;
			}
		}
		// A null icon also clears any icon left from a recycled row.
		txtRowTitle.setCompoundDrawablesWithIntrinsicBounds(dIcon, null, null, null);
		txtRowTitle.setCompoundDrawablePadding(10);
		
		return convertView;
	}
	
}
