/*
 * Plays the home-screen host with ShadowAppWidgetManager. place() installs a provider and binds an
 * id to it; configure() runs WidgetSetting for that id and saves through its first menu item; the
 * tests then read the views the host holds. Month and week pictures are checked by counting pixels
 * of one exact colour. List widgets are checked by building the RemoteViewsFactory their adapter
 * intent names and rendering each row. The state shared by tests is the database, reset before
 * each one, and the default shared preferences, where widget options live under keys ending in the
 * widget id.
 */
package com.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Home-screen widgets placed, configured, drawn, tapped, refreshed and removed as the host does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetJobsTest {
	/**
	 * ARGB colours distinct from each other, so a pixel count for one is not mixed up with
	 * another.
	 */
	static final int GREEN = 0xff12ab34, BLUE = 0xff2040c0, RED = 0xffff0000;
	Context ctx;
	ShadowAppWidgetManager host;

	/** Each test starts with a new database, without the seeded holidays. */
	static void resetDb() throws Exception {
		TestDatabase.fresh();
		// fresh() keeps whatever SCHEDULE already holds, so its rows are deleted here. Pixel
		// counts and list rows then see only the events a test inserts.
		CalendarDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("SCHEDULE", null, null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() throws Exception {
		resetDb();
		ctx = RuntimeEnvironment.getApplication();
		host = shadowOf(AppWidgetManager.getInstance(ctx));
	}

	/** The host lists the provider under its label and binds a new widget id to it. */
	int place(Class<?> provider, int label, int id) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(ctx, provider);
		info.label = ctx.getString(label);
		host.addInstalledProvider(info);
		// Binding makes host.getViewFor return this widget's views once a provider pushes an
		// update.
		host.bindAppWidgetId(id, info.provider);
		return id;
	}

	WidgetSetting open(Intent intent) {
		return Robolectric.buildActivity(WidgetSetting.class, intent).setup().get();
	}

	WidgetSetting open(int id) {
		return open(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
	}

	int configure(int id, int type, boolean ignoreColor) {
		WidgetSetting a = open(id);
		((Spinner) a.findViewById(R.id.spinWidget)).setSelection(type);
		((Switch) a.findViewById(R.id.switchIgnoreColor)).setChecked(ignoreColor);
		// Menu item 0 saves the options and draws the widget.
		shadowOf(a).clickMenuItem(0);
		return id;
	}

	/**
	 * Callers also pass 34 to place an event outside today, and the today list leaves that one
	 * out.
	 */
	static long today(int hour) {
		Calendar c = Calendar.getInstance();
		return CalendarUtils.createCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, 0, 0).getTimeInMillis();
	}

	void event(String title, long start, int color, int icon) {
		Schedule s = new Schedule();
		s.setTitle(title);
		s.setStartMillis(start);
		s.setEndMillis(start + 3600000L);
		s.setRepeatOption("");
		s.setColor(color);
		s.setIcon(icon);
		new CalendarDao(ctx).insertSchedule(s);
	}

	void todo(String title, int done, long due, int color) {
		EventRecord r = new EventRecord();
		r.setTitle(title);
		r.setDone(done);
		r.setDueMillis(due);
		r.setColor(color);
		new CalendarDao(ctx).insertTodo(r);
	}

	Bitmap image(int widget, int view) {
		// The host's latest RemoteViews, applied; the ImageView's drawable holds the drawn
		// picture.
		return ((BitmapDrawable) ((ImageView) host.getViewFor(widget).findViewById(view)).getDrawable()).getBitmap();
	}

	/**
	 * Counts pixels that exactly equal `color` in the schedule image. More than 20 means the event
	 * was drawn, not just a stray edge pixel.
	 */
	int count(int widget, int color) {
		Bitmap b = image(widget, R.id.widSch);
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) == color) n++;
		return n;
	}

	@Test
	public void addWidgetChooseOptionsSaveOrGoBack() {
		int id = place(WidgetProvider4x4.class, R.string.widget4x4, 4);
		ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(ctx, WidgetProvider4x4.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		idle();
		// An update before configuration pushes no views for the widget.
		assertNull(host.getViewFor(id));
		WidgetSetting a = open(id);
		assertEquals("Calendar - 4x4", a.getTitle().toString());
		((Spinner) a.findViewById(R.id.spinWidget)).setSelection(1);
		// what the colour picker hands back for the background and the text colour
		a.setPreviewColor((ImageView) a.findViewById(R.id.imgPreview), RED);
		a.setPreviewColor((ImageView) a.findViewById(R.id.imgGeneral), BLUE);
		((SeekBar) a.findViewById(R.id.seekTrans)).setProgress(60);
		((Switch) a.findViewById(R.id.switchBorder)).setChecked(false);
		((Switch) a.findViewById(R.id.switchIgnoreColor)).setChecked(true);
		((Spinner) a.findViewById(R.id.spinFontSize)).setSelection(2);
		shadowOf(a).clickMenuItem(0);

		WidgetPrefs p = new WidgetPrefs(ctx, id);
		// Expected: type 1, size 4x4, transparency 60, background RED, ignoring event colours,
		// text BLUE, no border, and font size 4 from spinner position 2.
		assertEquals("1 4x4 60 " + RED + " true " + BLUE + " false 4", p.getWidgetType() + " " + p.getWidthCells() + "x" + p.getHeightCells()
				+ " " + p.getTransparent() + " " + p.getBackColor() + " " + p.isIgnoreColor() + " " + p.getGeneralColor() + " " + p.isShowBorder() + " " + p.getFontSize());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		// Saving returns RESULT_OK with the widget id and closes the screen.
		assertTrue(a.isFinishing());
		assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.widLoading).getVisibility());
		int bg = image(id, R.id.widSrc).getPixel(100, 100);
		// Transparency 60 gives alpha 153, which is 60% of 255; the red channel stays full.
		assertEquals(153, Color.alpha(bg));
		assertEquals(255, Color.red(bg));

		int other = place(WidgetProvider.class, R.string.widget2x2, 5);
		WidgetSetting b = open(other);
		// Leaving with back cancels: no views are pushed and no size is stored for that id.
		b.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
		assertNull(host.getViewFor(other));
		assertEquals(0, new WidgetPrefs(ctx, other).getWidthCells());
	}

	@Test
	public void pickedImageBecomesTheBackground() throws Exception {
		File file = new File(ctx.getFilesDir(), "bg.png");
		Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		red.eraseColor(RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(MediaProviderStub.class, "media");
		ContentValues cv = new ContentValues();
		cv.put(MediaStore.Images.Media.DATA, file.getPath());
		Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

		int id = place(WidgetProvider4x3.class, R.string.widget4x3, 4);
		WidgetSetting a = open(id);
		a.findViewById(R.id.rdoWidgetBack2).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answers the ACTION_PICK request with the image URI, as the gallery would.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(a).clickMenuItem(0);
		assertEquals(uri.toString(), new WidgetPrefs(ctx, id).getBackColor());
		// The saved background is the URI itself, and the widget's background pixel comes from the
		// red image.
		assertEquals(RED, image(id, R.id.widSrc).getPixel(100, 100));
	}

	@Test
	public void monthAndWeekImagesShowTheInsertedEvents() {
		event("Gym", today(10), GREEN, 5);
		int month = configure(place(WidgetProvider4x4.class, R.string.widget4x4, 4), 2, false);
		int week = configure(place(WidgetProvider4x3.class, R.string.widget4x3, 5), 1, false);
		int ignoring = configure(place(WidgetProvider4x5.class, R.string.widget4x5, 6), 2, true);
		assertTrue(count(month, GREEN) > 20);
		assertTrue(count(week, GREEN) > 20);
		// The widget that ignores event colours draws none of the event's green.
		assertEquals(0, count(ignoring, GREEN));
	}

	/** The rows that the list's factory gives the host, through the adapter intent the widget holds. */
	List<String> rows(int widget) throws Exception {
		Object adapter = ((ListView) host.getViewFor(widget).findViewById(R.id.widDSch)).getAdapter();
		// The adapter's class is reached through reflection, and its service intent says which
		// widget and list the factory builds.
		Intent intent = (Intent) adapter.getClass().getMethod("getRemoteViewsServiceIntent").invoke(adapter);
		RemoteViewsFactory f = Robolectric.setupService(WidgetService.class).onGetViewFactory(intent);
		f.onCreate();
		f.onDataSetChanged();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < f.getCount(); i++) {
			View row = f.getViewAt(i).apply(ctx, new FrameLayout(ctx));
			TextView title = row.findViewById(R.id.widRowTitle), date = row.findViewById(R.id.widRowDate);
			// Each row reads as title, text colour in hex, the icon's visibility (0 visible, 8
			// gone) and, when shown, the date.
			out.add(title.getText() + " " + Integer.toHexString(title.getCurrentTextColor()) + " icon:" + row.findViewById(R.id.widRowIcon).getVisibility()
					+ (date.getVisibility() == View.VISIBLE ? " " + date.getText() : ""));
		}
		return out;
	}

	@Test
	public void listWidgetsGiveOneRowPerScheduleOfTodayOrOpenTodo() throws Exception {
		event("Gym", today(10), GREEN, 5);
		event("Later", today(34), GREEN, 0);
		long due = CalendarUtils.createCalendar(2030, 2, 7, 9, 0, 0).getTimeInMillis();
		todo("Pay", 0, due, BLUE);
		todo("Paid", 1, due, BLUE);
		// A due date far in the future; the expected rows show it with no date.
		todo("Someday", 0, 999999999999999999L, GREEN);
		int today = configure(place(WidgetProvider4x4.class, R.string.widget4x4, 4), 0, false);
		int todos = configure(place(WidgetProvider4x3.class, R.string.widget4x3, 5), 3, false);
		int small = configure(place(WidgetProvider.class, R.string.widget2x2, 6), 3, true);

		assertEquals(CalendarUtils.formatDate(Calendar.getInstance()), ((TextView) host.getViewFor(today).findViewById(R.id.widDTitle)).getText().toString());
		// Only today's event appears; "Later" falls outside today.
		assertEquals("[Gym ff12ab34 icon:0]", rows(today).toString());
		String thursday = ctx.getResources().getStringArray(R.array.arrYoil)[4];
		assertEquals("[Pay ff2040c0 icon:8 30.3.7 (" + thursday + "), Someday ff12ab34 icon:8]", rows(todos).toString());
		// The ignoring 2x2 list draws text black and shows the shorter date "3.7".
		assertEquals("[Pay ff000000 icon:8 3.7, Someday ff000000 icon:8]", rows(small).toString());
	}

	@Test
	public void tappingOpensTheAppAndSettingsReopenForThatWidget() {
		int id = configure(place(WidgetProvider4x4.class, R.string.widget4x4, 4), 2, false);
		int list = configure(place(WidgetProvider.class, R.string.widget2x2, 5), 3, false);
		// Taps on the picture and on the list's filler both start FormMain.
		host.getViewFor(id).findViewById(R.id.widSrc).performClick();
		assertEquals(FormMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		host.getViewFor(list).findViewById(R.id.widDFiller).performClick();
		assertEquals(FormMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// The config button starts WidgetSetting for this widget, with its saved type already
		// chosen.
		host.getViewFor(list).findViewById(R.id.widDConfig).performClick();
		WidgetSetting a = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("Calendar - 2x2", a.getTitle().toString());
		assertEquals(3, ((Spinner) a.findViewById(R.id.spinWidget)).getSelectedItemPosition());
		((Spinner) a.findViewById(R.id.spinWidget)).setSelection(2);
		shadowOf(a).clickMenuItem(0);
		assertEquals(list, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(image(list, R.id.widSch).getWidth() > 0);
	}

	@Test
	public void anInvalidWidgetIdClosesTheSettingsQuietly() {
		// A data URI with no usable widget id makes the settings screen finish at once.
		WidgetSetting a = open(new Intent().setData(Uri.parse("URI://widget/id/0")));
		assertTrue(a.isFinishing());
	}

	@Test
	public void midnightAlarmRedrawsEveryWidgetAndRemovingOneDropsItsPrefs() {
		int a = configure(place(WidgetProvider4x4.class, R.string.widget4x4, 4), 2, false);
		int b = configure(place(WidgetProvider4x3.class, R.string.widget4x3, 5), 1, false);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// Configuring arms a repeating alarm at the next local midnight with a one-day interval.
		ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DATE, 1);
		midnight = CalendarUtils.createCalendar(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE));
		assertEquals(midnight.getTimeInMillis(), alarm.triggerAtTime);
		assertEquals(86400000L, alarm.interval);
		// The event is added only after the first drawing, so green pixels show that firing the
		// alarm redrew both widgets.
		assertEquals(0, count(a, GREEN));

		event("Gym", today(10), GREEN, 5);
		shadowOf(am).fireAlarm(alarm);
		idle();
		assertTrue(count(a, GREEN) > 20);
		assertTrue(count(b, GREEN) > 20);

		// Deleting one widget removes only its own preference keys; the other widget's keys stay.
		ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(new ComponentName(ctx, WidgetProvider4x4.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, a));
		idle();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		assertFalse(sp.contains("wOption" + a) || sp.contains("wWidth" + a) || sp.contains("wColorBack" + a));
		assertTrue(sp.contains("wOption" + b));
	}
}
