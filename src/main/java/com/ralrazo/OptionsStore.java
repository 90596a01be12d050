/*
 * Typed access to app-wide settings in the default SharedPreferences, with one fixed key per
 * setting. Writers go through putValue, which commits synchronously. Readers supply defaults, some
 * taken from color resources through the Context. Some settings are stored as strings and parsed
 * on read, so a non-numeric stored value makes those getters throw NumberFormatException.
 */
package com.ralrazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

public class OptionsStore {
	private SharedPreferences prefs;
	private Context context;
	
	public OptionsStore(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
	}
	
	/**
	 * Chooses the editor method from the runtime class of value. Any other type, such as Long,
	 * writes nothing but still commits, and a null value throws at getClass.
	 */
	private void putValue(String key, Object value) {
		Editor e = prefs.edit();
		String type = value.getClass().getCanonicalName();
		if (type.equals("java.lang.String")) {
			e.putString(key, (String) value);
		} else if (type.equals("java.lang.Integer")) {
			e.putInt(key, (Integer) value);
		} else if (type.equals("java.lang.Boolean")) {
			e.putBoolean(key, (Boolean) value);
		}
		e.commit();
	}
	
	public void setStyle(int style) {
		putValue("optStyle", style);
	}
	public int getStyle() {
		return prefs.getInt("optStyle", 0);
	}
	public void setTransparent(int trans) {
		putValue("optTransparent", trans);
	}
	public int getTransparent() {
		return prefs.getInt("optTransparent", 100);
	}
	public void setThemeImage(String s) {
		putValue("optThemeImg", s);
	}
	public String getThemeImage() {
		return prefs.getString("optThemeImg", Integer.toString(Color.WHITE));
	}
	public void setFontSize(int s) {
		// Stored as a string; getFontSize reads it back through the fallback below.
		putValue("optFontSize", Integer.toString(s));
	}
	public int getFontSize() {
		int size;
		try {
			// getInt throws ClassCastException when the key holds a String, as setFontSize writes
			// it, so the catch parses the string instead, e.g. "14" -> 14.
			size = prefs.getInt("optFontSize", 0);
		} catch (Exception e) {
			String s = prefs.getString("optFontSize", "0");
			size = Integer.parseInt(s);
		}
		return size;
	}
	public void setGeneralColor(Integer color) {
		putValue("optThemeCol1", color);
	}
	public int getGeneralColor() {
		return prefs.getInt("optThemeCol1", context.getResources().getColor(R.color.black));
	}
	public void setHolidayColor(Integer color) {
		putValue("optThemeCol2", color);
	}
	public int getHolidayColor() {
		return prefs.getInt("optThemeCol2", context.getResources().getColor(R.color.sunday));
	}
	public void setTodayColor(Integer color) {
		putValue("optThemeCol3", color);
	}
	public int getTodayColor() {
		return prefs.getInt("optThemeCol3", context.getResources().getColor(R.color.today));
	}
	public void setSaturdayColor(Integer color) {
		putValue("optThemeCol4", color);
	}
	public int getSaturdayColor() {
		return prefs.getInt("optThemeCol4", context.getResources().getColor(R.color.saturday));
	}
	public void setPassword(String s) {
		putValue("optPassword", s);
	}
	public String getPassword() {
		return prefs.getString("optPassword", "");
	}
	public boolean isUsePassword() {
		return prefs.getBoolean("optUsePassword", false);
	}
	public boolean isShowTime() {
		return prefs.getBoolean("optShowTime", false);
	}
	public int getWeek() {
		// Stored as a string, so it is parsed; the default "0" yields 0.
		String s = prefs.getString("optWeek", "0");
		return Integer.parseInt(s);
	}
	public int getLunar() {
		String s = prefs.getString("optLunar", "0");
		return Integer.parseInt(s);
	}
	public boolean isAlarmVibrate() {
		return prefs.getBoolean("optAlarmVibe", true);
	}
	public boolean isAlarmSound() {
		return prefs.getBoolean("optAlarmSound", true);
	}
	
	public void setColor(int id, int col) {
		putValue("optColor" + id, col);
	}
	public int[] getColors() {
		int[] res = new int[7];
		for (int i = 1; i <= 7; i++) {
			try {
				// Each palette default comes from the ColorIds constant named
				// optColor1..optColor7, read statically with getInt(null). Any lookup failure
				// leaves that slot at 0.
				Field f = ColorIds.class.getDeclaredField("optColor" + i);
				res[i - 1] = prefs.getInt("optColor" + i, context.getResources().getColor(f.getInt(null)));
			} catch (Exception e) {
			}
		}
		return res;
	}
}
