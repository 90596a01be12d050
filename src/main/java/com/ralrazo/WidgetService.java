/*
 * Supplies widget collection views by passing each request's intent, with the application context,
 * to CalendarRemoteViewsFactory.
 */
package com.ralrazo;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return (new CalendarRemoteViewsFactory(this.getApplicationContext(), intent));
	}

}
