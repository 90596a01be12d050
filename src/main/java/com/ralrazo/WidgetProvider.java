package com.ralrazo;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The 2x2 home-screen widget; the other sizes subclass it. It also receives the midnight
 * "WIDGET_UPDATE" broadcast that RecurrenceCalculator.scheduleDailyUpdate arms, and redraws every
 * widget of the app then.
 */
public class WidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("WIDGET_UPDATE".equals(intent.getAction())) {
			new WidgetUpdater(context).updateAllWidgets();
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		WidgetUpdater updater = new WidgetUpdater(context);
		for (int id : appWidgetIds) {
			updater.updateWidget(id);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		WidgetUpdater updater = new WidgetUpdater(context);
		for (int id : appWidgetIds) {
			updater.deleteWidgetConfig(id);
		}
	}
}
