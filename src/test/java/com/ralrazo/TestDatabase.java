package com.ralrazo;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** The database helper is a static singleton: each test drops it, so it starts on its own database. */
class TestDatabase {
	static CalendarDao fresh() throws Exception {
		Field f = CalendarDbHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		if (f.get(null) != null) ((CalendarDbHelper) f.get(null)).close();
		f.set(null, null);
		return new CalendarDao(RuntimeEnvironment.getApplication());
	}
}
