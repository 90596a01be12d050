/*
 * Refreshes this package's home screen widgets. updateWidget reads one widget's prefs, paints a
 * rounded, alpha-blended background bitmap and fills the widget either as a list fed by
 * WidgetService or with a CalendarView rendered to a bitmap. updateAllWidgets runs that for each
 * widget id of each provider in the package, and deleteWidgetConfig clears a widget's stored
 * prefs. Each update is pushed as RemoteViews through AppWidgetManager, and any exception during
 * an update is only logged.
 */
package com.ralrazo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

public class WidgetUpdater
{
	private Context context;

	public WidgetUpdater(Context c)
	{
		this.context = c;
	}

	/**
	 * Pushes the views twice: first with the loading indicator, background and click targets, so
	 * the widget shows something while CalendarView is built, then with the rendered calendar
	 * image and the indicator hidden.
	 */
	private void drawWidgetBitmap(int widgetID, OptionsStore prefs, WidgetPrefs config, PendingIntent intent, PendingIntent configIntent, Bitmap bgBitmap)
	{
		RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget);
		AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
		
		views.setViewVisibility(R.id.widLoading, View.VISIBLE);
		
		views.setOnClickPendingIntent(R.id.widSrc, intent);
		views.setOnClickPendingIntent(R.id.widConfig, configIntent);

		views.setImageViewBitmap(R.id.widSrc, bgBitmap);
		
		manager.updateAppWidget(widgetID, views);

		int width = bgBitmap.getWidth();
		int height = bgBitmap.getHeight();

		CalendarView calendarView = new CalendarView(this.context, config, prefs, width, height);
		calendarView.invalidate();
		// The cache reflects the measure and layout the CalendarView constructor already ran at
		// the background bitmap's size.
		calendarView.setDrawingCacheEnabled(true);
		views.setImageViewBitmap(R.id.widSch, calendarView.getDrawingCache());
		
		views.setViewVisibility(R.id.widLoading, View.GONE);
		manager.updateAppWidget(widgetID, views);
	}

	/**
	 * Header text and sizes go through RemoteViews here, while the schedule list itself is filled
	 * by WidgetService through the remote adapter.
	 */
	private void updateListWidget(int widgetID, WidgetPrefs config, PendingIntent intent, PendingIntent configIntent, Bitmap bgBitmap, boolean isUseSchedules)
	{
		Calendar mdate = Calendar.getInstance();
		int fontsize = config.getFontSize();
		
		int color = config.getGeneralColor();
		
		String strTitle = "";
		
		RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widgetlistview);		
		AppWidgetManager manager = AppWidgetManager.getInstance(this.context);

		views.setOnClickPendingIntent(R.id.widDFiller, intent);		
		
		views.setOnClickPendingIntent(R.id.widDSrc, intent);
		views.setOnClickPendingIntent(R.id.widDConfig, configIntent);
		views.setImageViewBitmap(R.id.widDSrc, bgBitmap);
		
		if (config.isShowBorder())
			views.setViewVisibility(R.id.widDBorder, View.VISIBLE);
		else
			views.setViewVisibility(R.id.widDBorder, View.GONE);
		
		strTitle = (config.getWidthCells() < 4) ? String.format("%s.%s", mdate.get(Calendar.MONTH) + 1, mdate.get(Calendar.DAY_OF_MONTH)) : CalendarUtils.formatDate(mdate);

		views.setTextViewText(R.id.widDTitle, strTitle);
		views.setTextColor(R.id.widDTitle, color);
		views.setFloat(R.id.widDTitle, "setTextSize", fontsize + 20);
		
		int[] lYMD = LunarCalendar.toLunarFieldsFromSolar(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DAY_OF_MONTH));
		views.setTextViewText(R.id.widDLunar, String.format("%s.%s", lYMD[1], lYMD[2]));
		views.setTextColor(R.id.widDLunar, color);
		views.setFloat(R.id.widDLunar, "setTextSize", fontsize + 10);

		Intent intentService = new Intent(this.context, WidgetService.class);
		intentService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		intentService.putExtra("SCHEDULE_YN", isUseSchedules);
		intentService.putExtra("IGNORECOLOR", config.isIgnoreColor());
		intentService.putExtra("GENERALCOLOR", config.getGeneralColor());
		intentService.putExtra("SHORTDATE", config.getWidthCells() == 2);
		intentService.putExtra("FONTSIZE", fontsize + 13);

		// Putting the intent's own URI in its data makes intents for different widget ids unequal,
		// since intent equality ignores extras; without it, widgets could share one adapter.
		intentService.setData(Uri.parse(intentService.toUri(Intent.URI_INTENT_SCHEME)));

		views.setRemoteAdapter(widgetID, R.id.widDSch, intentService);
		// Tells the list to reload its data, so schedule changes show on every update.
		manager.notifyAppWidgetViewDataChanged(widgetID, R.id.widDSch);
				
		manager.updateAppWidget(widgetID, views);
	}

	public void updateAllWidgets()
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
		for (AppWidgetProviderInfo info : manager.getInstalledProviders())
		{
			ComponentName provider = info.provider;
			// Check if it's our widget.
			if (!(provider.getPackageName().equals(this.context.getPackageName())))
				continue;
			for (int id : manager.getAppWidgetIds(provider))
			{
				updateWidget(id);
			}
		}
	}

	public void updateWidget(int widgetID)
	{
		try
		{
			PendingIntent mainActivity = PendingIntent.getActivity(this.context, 0, new Intent(this.context, FormMain.class), 0);
			Intent intent = new Intent(this.context, WidgetSetting.class);
			// A per-widget data URI keeps each widget's settings PendingIntent distinct; with
			// request code 0 and FLAG_UPDATE_CURRENT, the widgets would otherwise share one
			// intent, overwritten by the last update.
			intent.setData(Uri.withAppendedPath(Uri.parse("URI://widget/id/"), Integer.toString(widgetID)));
			PendingIntent configIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			WidgetPrefs config = new WidgetPrefs(this.context, widgetID);
			OptionsStore userinfo = new OptionsStore(this.context);
			
			DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
			
			// Size from cell counts at 72 dp wide and 92 dp tall per cell; e.g. 4 x 2 cells is 288
			// x 184 dp before conversion to pixels.
			int width = (int)CalendarUtils.dpToPx(displayMetrics, config.getWidthCells() * 72);
			int height = (int)CalendarUtils.dpToPx(displayMetrics, config.getHeightCells() * 92);
			
			if (width != 0 && height != 0)
			{
				Drawable backdrawable = CalendarUtils.loadDrawable(config.getBackColor(), this.context, width, height);
				
				int opacity = config.getTransparent();
				// Opacity is a percentage mapped to 0 to 255 alpha; e.g. 50 gives 255 * 50 / 100 =
				// 127 with integer division.
				backdrawable.setAlpha(255 * opacity / 100);
				
				Bitmap bgBitmap  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bgBitmap);	
				
				//RoundRectangle
				Path clippingPath = new Path();
				clippingPath.addRoundRect(new RectF(0,0, width, height), 17f, 17f, Path.Direction.CW);
				// Clipping before drawing gives the background corners of radius 17 px.
				canvas.clipPath(clippingPath);
				
				backdrawable.setBounds(0, 0, width, height);
				backdrawable.draw(canvas);
				
				if (config.isShowBorder())
				{
					GradientDrawable border = new GradientDrawable();
					border.setColor(Color.TRANSPARENT);
					border.setCornerRadius(15);
					border.setStroke(5, this.context.getResources().getColor(R.color.line));
					border.setBounds(0, 0, width, height);
					border.draw(canvas);
				}
				
				// types 0 and 3 use the list widget, the rest a drawn bitmap
				if (config.getWidgetType() != 0 &&
					config.getWidgetType() != 3)
				{					
					drawWidgetBitmap(widgetID, userinfo, config, mainActivity, configIntent, bgBitmap);
				}
				else
				{
					// Only type 0 passes true, so type 3 gets the list widget with schedules
					// turned off.
					updateListWidget(widgetID, config, mainActivity, configIntent, bgBitmap, (config.getWidgetType() == 0));
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure is logged and swallowed, so one widget's error does not stop
			// updateAllWidgets from reaching the others.
			Log.d("ZCAL", ex.toString());
		}
	}
	
	public void deleteWidgetConfig(int widgetID)
	{
		WidgetPrefs config = new WidgetPrefs(this.context, widgetID);
		config.clearPrefs();
	}
}
