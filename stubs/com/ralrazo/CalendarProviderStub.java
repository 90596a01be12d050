/*
 * Stand-in, for tests, for the device's calendar provider (CalendarContract, authority
 * "com.android.calendar"), which the host here lacks. It keeps the rows inserted into "calendars"
 * and "instances" (no rows of its own) and answers queries from them: a "column=value" selection
 * keeps the matching rows, and an instances/when/<begin>/<end> query keeps the instances that
 * overlap that window, as the import asks. A row inserted without _id gets its row number.
 */
package com.ralrazo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarProviderStub extends ContentProvider {
	private final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();

	private List<ContentValues> rows(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!tables.containsKey(table)) tables.put(table, new ArrayList<ContentValues>());
		return tables.get(table);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = rows(uri);
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("_id")) row.put("_id", rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows(uri)) {
			if (selection != null) {
				String[] kv = selection.split("=");
				if (!String.valueOf(row.get(kv[0].trim())).equals(kv[1].trim())) continue;
			}
			if (path.size() == 4 && (row.getAsLong("begin") >= Long.parseLong(path.get(3))
					|| row.getAsLong("end") <= Long.parseLong(path.get(2)))) continue;
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
