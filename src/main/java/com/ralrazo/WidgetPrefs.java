/*
 * Per-widget settings stored in the default SharedPreferences, each key formed as a fixed prefix
 * followed by the widget id, so widget 12's width lives under "wWidth12". Instances for different
 * ids share one preferences file, and clearPrefs removes the twelve keys the setters write. Writes
 * commit synchronously through putValue, and readers return fixed or resource defaults when a key
 * is absent.
 */
package com.ralrazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class WidgetPrefs {
	private SharedPreferences prefs;
	private int widgetId;
	private Context context;
	
	public WidgetPrefs(Context context, int id) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		widgetId = id;
	}
	
	/**
	 * Same type dispatch as in OptionsStore: String, Integer and Boolean are written, and any
	 * other type commits nothing new.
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
	
	public void setWidthCells(int width) {
		putValue("wWidth" + widgetId, width);
	}
	public int getWidthCells() {
		return prefs.getInt("wWidth" + widgetId, 0);
	}
	
	public void setHeightCells(int height) {
		putValue("wHeight" + widgetId, height);
	}
	public int getHeightCells() {
		return prefs.getInt("wHeight" + widgetId, 0);
	}
	
	public void setWidgetType(int type) {
		putValue("wOption" + widgetId, type);
	}
	public int getWidgetType() {
		// A widget with no stored type reads 2.
		return prefs.getInt("wOption" + widgetId, 2);
	}
	
	public void setTransparent(int trans) {
		putValue("wTrans" + widgetId, trans);
	}
	public int getTransparent() {
		return prefs.getInt("wTrans" + widgetId, 100);
	}
	
	public void setBackColor(String col) {
		putValue("wColorBack" + widgetId, col);
	}
	public String getBackColor() {
		String backColor;
		// The value may exist as an int. getString then throws ClassCastException, and the catch
		// reads it with getInt and returns its decimal text, e.g. 0xFFFFFFFF -> "-1". The
		// absent-key default is also "-1", white, which CalendarUtils.loadDrawable parses as a
		// color.
		try {
			backColor = prefs.getString("wColorBack" + widgetId, Integer.toString(Color.WHITE));
		} catch (Exception e) {
			int color = prefs.getInt("wColorBack" + widgetId, Color.WHITE);
			backColor = Integer.toString(color);
		}
		return backColor;
	}
	
	public void setIgnoreColor(boolean b) {
		putValue("wIgnoreColor" + widgetId, b);
	}
	public boolean isIgnoreColor() {
		return prefs.getBoolean("wIgnoreColor" + widgetId, false);
	}
	
	public void setGeneralColor(int col) {
		putValue("wColorGeneral" + widgetId, col);
	}
	public int getGeneralColor() {
		// Default is opaque black as a literal ARGB value, not a resource.
		return prefs.getInt("wColorGeneral" + widgetId, 0xff000000);
	}
	
	public void setTodayColor(int col) {
		putValue("wColorToday" + widgetId, col);
	}
	public int getTodayColor() {
		return prefs.getInt("wColorToday" + widgetId, context.getResources().getColor(R.color.today));
	}
	
	public void setHolidayColor(int col) {
		putValue("wColorHoliday" + widgetId, col);
	}
	public int getHolidayColor() {
		return prefs.getInt("wColorHoliday" + widgetId, context.getResources().getColor(R.color.sunday));
	}
	
	public void setSaturdayColor(int col) {
		putValue("wColorSatday" + widgetId, col);
	}
	public int getSaturdayColor() {
		return prefs.getInt("wColorSatday" + widgetId, context.getResources().getColor(R.color.saturday));
	}
	
	public void setShowBorder(boolean show) {
		putValue("wBorder" + widgetId, show);
	}
	public boolean isShowBorder() {
		return prefs.getBoolean("wBorder" + widgetId, true);
	}
	
	public void setFontSize(int size) {
		putValue("wFontSize" + widgetId, size);
	}
	public int getFontSize() {
		return prefs.getInt("wFontSize" + widgetId, 0);
	}

	/**
	 * Removes every key the setters write for this widget id in one commit. A new setting needs
	 * its key added here too, or it outlives the widget's cleared settings.
	 */
	public void clearPrefs() {
		Editor e = prefs.edit();
		e.remove("wWidth" + widgetId);
		e.remove("wHeight" + widgetId);
		e.remove("wOption" + widgetId);
		e.remove("wTrans" + widgetId);
		e.remove("wColorBack" + widgetId);
		e.remove("wIgnoreColor" + widgetId);
		e.remove("wColorGeneral" + widgetId);
		e.remove("wColorToday" + widgetId);
		e.remove("wColorHoliday" + widgetId);
		e.remove("wColorSatday" + widgetId);
		e.remove("wBorder" + widgetId);
		e.remove("wFontSize" + widgetId);
		e.commit();
	}
}
