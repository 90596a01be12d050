/*
 * Static helpers that turn a stored string into a Drawable, with a decimal int read as an ARGB
 * color and anything else as a content Uri decoded into a scaled bitmap, and that convert between
 * epoch milliseconds, Calendar objects and display text. Each conversion uses
 * Calendar.getInstance(), so fields follow the default time zone. Months are zero-based in
 * createCalendar and one-based in every formatted string.
 */
package com.ralrazo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {
	
	public static float dpToPx(DisplayMetrics dm, int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, dm);
	}
	
	public static Drawable loadUriDrawable(Uri uri, Context c, int width, int height) {
		Drawable d;
		Cursor cursor = null;
		try {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
	        cursor = c.getContentResolver().query(uri, filePathColumn, null, null, null);
	        // Resolves the Uri to a file path through the MediaStore DATA column; a null cursor or
	        // a missing row throws and ends in the white fallback.
	        cursor.moveToFirst();
	        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
	        cursor.close();
			// Decode bitmap
			BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            final int sourceWidth = options.outWidth;
            final int sourceHeight = options.outHeight;
            // Example: a 4000x3000 source into 1080x1920 gives min(3, 1) * 2 = 2, so the decode
            // reads every second pixel; a zero target size throws ArithmeticException, which is
            // caught below.
            final int sampleSize =
                    Math.min(sourceWidth / width, sourceHeight / height) * 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            
            Bitmap temp = BitmapFactory.decodeFile(picturePath, options);
            // Stretches to exactly width x height, so the source aspect ratio is not kept.
            Bitmap bmp = Bitmap.createScaledBitmap(temp, width, height, false);
            
            d = new BitmapDrawable(bmp);
		} catch (Exception | OutOfMemoryError e) {
			// Any Exception or OutOfMemoryError yields white; the cursor is closed here because a
			// throw skips the close above.
			if (cursor != null) cursor.close();
			d = new ColorDrawable(Color.WHITE);
		}
		return d;
	}
	
	public static Drawable loadDrawable(String s, Context c) {
		Drawable d;
		int width = c.getResources().getDisplayMetrics().widthPixels;
		int height = c.getResources().getDisplayMetrics().heightPixels;
		
		try {
			// A parsable int is a color: the theme default "-1" becomes ColorDrawable(0xFFFFFFFF),
			// white. Anything else goes to the Uri path.
			int back = Integer.parseInt(s);
			d = new ColorDrawable(back);
		} catch (Exception e) {
			d = loadUriDrawable(Uri.parse(s), c, width, height);
		}
		
		return d;
	}
	public static Drawable loadDrawable(String s, Context c, int width, int height) {
		Drawable d;
		
		try {
			int back = Integer.parseInt(s);
			d = new ColorDrawable(back);
		} catch (Exception e) {
			d = loadUriDrawable(Uri.parse(s), c, width, height);
		}
		
		return d;
	}
	
	public static String formatTime(int hour, int minute) {
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}
	public static String formatDate(int year, int month, int day) {
		// Unpadded: month 3 and day 5 print as "3" and "5".
		return "" + year + "." + month + '.' + day;
	}
	public static String formatDate(long m) {
		return formatDate(toCalendar(m));
	}
	public static String formatDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return CalendarUtils.formatDate(year, month, day);
	}
	public static Calendar toCalendar(long m) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(m);
		return cal;
	}
	public static String formatDashDate(int year, int month, int day) {
		// Pads month and day, e.g. (7, 3, 5) -> "7-03-05".
		return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
	}
	public static String formatDashDate(long m) {
		return formatDashDate(toCalendar(m));
	}
	public static String formatDashDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return formatDashDate(year, month, day);
	}
	public static String formatTime(long m) {
		Calendar cal = toCalendar(m);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		return CalendarUtils.formatTime(hour, min);
	}
	/**
	 * month goes straight to Calendar.MONTH, so it is zero-based. Milliseconds are zeroed so equal
	 * inputs give equal instants, and the lenient default Calendar rolls day 32 into the next
	 * month.
	 */
	public static Calendar createCalendar(int year, int month, int day, int hour, int minute, int sec) {
		Calendar cal2 = Calendar.getInstance();
		cal2.set(Calendar.YEAR, year);
		cal2.set(Calendar.MONTH, month);
		cal2.set(Calendar.DAY_OF_MONTH, day);
		cal2.set(Calendar.HOUR_OF_DAY, hour);
		cal2.set(Calendar.MINUTE, minute);
		cal2.set(Calendar.SECOND, sec);
		cal2.set(Calendar.MILLISECOND, 0);
		return cal2;
	}
	public static Calendar createCalendar(int year, int month, int day) {
		return createCalendar(year, month, day, 0, 0, 0);
	}
	
}
