/*
 * Stand-in, for tests, for the device's media provider (MediaStore, authority "media"), which the
 * host here lacks. It keeps the rows inserted under any media URI (no rows of its own), each given
 * the next id, and answers a query for <uri>/<id> with that row's requested columns, such as the
 * MediaStore.Images.Media.DATA file path that CalendarUtils.loadUriDrawable reads for a picked
 * image.
 */
package com.ralrazo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaProviderStub extends ContentProvider {
	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		long id = ContentUris.parseId(uri);
		if (id > 0 && id <= rows.size()) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) values[i] = rows.get((int) id - 1).get(projection[i]);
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
