/*
 * Drives the settings screen end to end under Robolectric. Each test opens FormMain, clicks its
 * Settings menu item, builds FormSetting from the intent that click started, and then works the
 * SettingsFragment's preferences through their dialogs. The shared fields hold the main activity,
 * that request intent and the settings activity, so back() can return the result to FormMain the
 * way the host would. Every helper that clicks ends by idling the main looper, and before() makes
 * async tasks run inline, so dialogs, toasts and background work exist before the assertions look.
 * Results are read back through CalendarDao, OptionsStore, toasts, files on external storage and
 * the shadow AlarmManager.
 */
package com.ralrazo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the settings screen, each reached from FormMain's Settings menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Context ctx;
	CalendarDao dao;
	FormMain main;
	/**
	 * The intent FormMain started for the settings screen. back() replays the result against this
	 * same request, so FormMain treats it as the answer to its own call.
	 */
	Intent request;
	FormSetting setting;
	SettingsFragment frag;

	@Before
	public void before() throws Exception {
		// Drops the helper singleton so each test gets its own database. Unlike
		// WidgetJobsTest.resetDb it does not empty SCHEDULE, so any seeded holiday rows stay,
		// which is why the delete test compares holidays against a count taken first.
		TestDatabase.fresh();
		// Makes AsyncTask work run on the calling thread, so a job started by a click has finished
		// before the next assertion reads its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ctx = RuntimeEnvironment.getApplication();
		dao = new CalendarDao(ctx);
	}

	static void idle() {
		// Runs every task queued on the paused main looper. Without this, dialogs, toasts and
		// posted redraws caused by a click would not exist yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void open() {
		main = Robolectric.buildActivity(FormMain.class).setup().get();
		idle();
		shadowOf(main).clickMenuItem(R.id.menuSetting);
		// The settings screen is reached only through the intent FormMain starts, so that intent
		// is taken and FormSetting is built from it.
		request = shadowOf(main).getNextStartedActivity();
		setting = Robolectric.buildActivity(FormSetting.class, request).setup().get();
		idle();
		// The preference fragment sits in the activity's content view. It is found through the
		// platform fragment manager, which fits SettingsFragment's type.
		frag = (SettingsFragment) setting.getFragmentManager().findFragmentById(android.R.id.content);
	}

	void click(String key) {
		// Passing the preference screen runs the preference's click handling as a tap does; that
		// is what opens each option's dialog or toggles a switch.
		frag.findPreference(key).performClick(frag.getPreferenceScreen());
		idle();
	}

	/** Back from settings to FormMain, as the host delivers the result. */
	void back() {
		setting.onBackPressed();
		// Robolectric does not route a finished activity's result back by itself, so the result
		// code FormSetting set on back is handed to FormMain here. Later assertions on FormMain's
		// views depend on it redrawing with the new options.
		shadowOf(main).receiveResult(request, shadowOf(setting).getResultCode(), null);
		idle();
	}

	<T extends Activity> T next(Activity from, Class<T> c) {
		// Takes the intent `from` started most recently and builds that activity through create
		// and resume, as the host would launch it.
		T a = Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
		idle();
		return a;
	}

	static AlertDialog dialog() {
		// The most recently shown dialog. DatePickerDialog also extends AlertDialog, so the cast
		// holds for the date picker too.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void pick(int row) {
		// Taps row `row` of the latest dialog's list, counting from 0.
		shadowOf(dialog()).clickOnItem(row);
		idle();
	}

	static void button(int which) {
		// `which` is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE.
		dialog().getButton(which).performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Touches the colour picker's palette at its left edge: top gives white, bottom black. */
	static void touchPalette(boolean top) {
		// x is 0, the left edge. A y of 10000 is far below the palette's height, which gives the
		// bottom end of its column.
		float y = top ? 0 : 10000;
		// A single ACTION_DOWN event with down time and event time 0 and no meta state; the
		// positive button then accepts the colour the touch picked.
		dialog().findViewById(R.id.viewPalette).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
		button(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Inserts a provider calendar. `visible` decides whether the import list offers it: the import
	 * test inserts two calendars and sees only the one with visible 1.
	 */
	void calendar(long id, String name, int visible) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("calendar_displayName", name);
		v.put("ownerAccount", name + "@home");
		v.put("visible", visible);
		ctx.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, v);
	}

	/**
	 * Stores an event with a fixed location "Place" and note "Desc". The tests pass -1 as gcal for
	 * the app's own events and a provider calendar id for imported ones, and the delete options
	 * are told apart by that column.
	 */
	int event(int gcal, String title, long start, long end) {
		Schedule s = new Schedule();
		s.setStartMillis(start);
		s.setEndMillis(end);
		s.setTitle(title);
		s.setLocation("Place");
		s.setNote("Desc");
		s.setRepeatOption("");
		s.setGcalId(gcal);
		return dao.insertSchedule(s);
	}

	/**
	 * Adds one alarm row for schedule `sid` that is due at `time`.
	 */
	void alarm(int sid, long time) {
		DateCell d = new DateCell();
		d.setScheduleId(sid);
		d.setTimeMillis(time);
		dao.insertAlarm(d);
	}

	int rows(String where) {
		// Counts schedules that match a raw SQL WHERE clause, for example "GCAL_ID=7".
		return dao.querySchedules(where, null).size();
	}

	@Test
	public void importsPickedCalendarInRange() {
		// Registers the calendar provider stub under the calendar authority, so CalendarContract
		// URIs resolve inside the test.
		Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
		calendar(7, "Work", 1);
		calendar(8, "Hidden", 0);
		// Rounded down to whole seconds, for example 1700000000123 becomes 1700000000000. The
		// exact start compared after import is this rounded value.
		long now = System.currentTimeMillis() / 1000 * 1000;
		ContentValues v = new ContentValues();
		v.put("calendar_id", 7);
		v.put("title", "Meeting");
		v.put("begin", now);
		v.put("end", now + 3600000);
		v.put("eventTimezone", "UTC");
		v.put("calendar_color", 0xFF112233);
		v.put("allDay", 0);
		ctx.getContentResolver().insert(CalendarContract.Instances.CONTENT_URI, v);
		// The same instance again, 30 days (30 × 86400000 ms) later. Only one imported row is
		// expected, so the range accepted by default does not reach this far.
		v.put("begin", now + 30 * 86400000L);
		v.put("end", now + 30 * 86400000L + 3600000);
		ctx.getContentResolver().insert(CalendarContract.Instances.CONTENT_URI, v);

		open();
		click("optCalendar");
		// Only calendar 7 is listed, because calendar 8 was inserted with visible 0.
		assertEquals(1, dialog().getListView().getAdapter().getCount());
		// Picking the calendar opens the date range dialog, and here it is accepted unchanged.
		pick(0);
		button(AlertDialog.BUTTON_POSITIVE);

		List<Schedule> got = dao.querySchedules("GCAL_ID=7", null);
		assertEquals(1, got.size());
		assertEquals("Meeting", got.get(0).getTitle());
		assertEquals(0xFF112233, got.get(0).getColor());
		assertEquals(now, got.get(0).getStartMillis());
		// The toast is the imported count, here 1, directly followed by the done message.
		assertEquals("1" + ctx.getString(R.string.msgImportDone), toast());
	}

	@Test
	public void importRefusesEndBeforeStartAndNeedsACalendar() {
		open();
		// No calendar provider is registered yet, so the option starts disabled and its summary
		// shows the sync error.
		assertFalse(frag.findPreference("optCalendar").isEnabled());
		assertEquals(ctx.getString(R.string.errSyncCalendar), frag.findPreference("optCalendar").getSummary());

		Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
		calendar(7, "Work", 1);
		open();
		click("optCalendar");
		pick(0);
		// Kept in a local because the date picker is about to become the latest dialog.
		AlertDialog range = dialog();
		range.findViewById(R.id.btnGetdate2).performClick();
		idle();
		((DatePickerDialog) dialog()).updateDate(2000, 0, 1);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("2000.1.1", ((TextView) range.findViewById(R.id.btnGetdate2)).getText().toString());
		// Pressing OK with the second date before the first shows errDate5 and leaves the range
		// dialog open.
		range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(ctx.getString(R.string.errDate5), toast());
		assertTrue(range.isShowing());
	}

	@Test
	public void deletesOwnEventsTodosOrOneCalendar() {
		Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
		calendar(7, "Work", 1);
		long now = System.currentTimeMillis();
		// The own event's alarm is two hours away and the imported one's is one hour away. Once
		// the imported calendar is deleted, the next scheduled alarm moving to +2h shows the
		// alarms were armed again.
		alarm(event(-1, "Own", now, now), now + 7200000);
		alarm(event(7, "Imported", now, now), now + 3600000);
		EventRecord todo = new EventRecord();
		todo.setTitle("Buy");
		dao.insertTodo(todo);
		// Taken before any delete, so the later check shows that deleting events leaves holiday
		// rows alone.
		int holidays = rows("HOLIDAY_YN=1");

		open();
		click("optDelete");
		// Row 2 removes calendar 7's events and keeps the app's own event.
		pick(2);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows("GCAL_ID=7"));
		assertEquals(1, rows("TITLE='Own'"));
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		assertEquals(now + 7200000, shadowOf(am).getNextScheduledAlarm().triggerAtTime);

		click("optDelete");
		pick(0);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows("TITLE='Own'"));
		assertEquals(holidays, rows("HOLIDAY_YN=1"));
		assertEquals(1, dao.countTodos(null));

		click("optDelete");
		pick(1);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, dao.countTodos(null));
		assertEquals(ctx.getString(R.string.msgDone), toast());
	}

	@Test
	public void backupThenRestore() {
		int id = event(-1, "Keep", 0, 0);
		open();
		click("optBackup");
		pick(0);
		button(AlertDialog.BUTTON_POSITIVE);
		// The backup is a copy of the "ZCalendar" database file in a ZCalendar folder on external
		// storage. Equal lengths are what is checked.
		File copy = new File(Environment.getExternalStorageDirectory(), "ZCalendar/ZCalendar");
		assertEquals(ctx.getDatabasePath("ZCalendar").length(), copy.length());

		// The row is deleted after the backup, so finding it again after restore proves the copy
		// was read back.
		dao.deleteSchedule(id);
		click("optBackup");
		pick(1);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ctx.getString(R.string.msgRestore), toast());
		assertEquals(1, rows("TITLE='Keep'"));
	}

	@Test
	public void aCopyThatFailsIsReported() {
		// A directory created at the backup file's own path makes writing the copy fail, and that
		// same directory also fails as a restore source.
		new File(Environment.getExternalStorageDirectory(), "ZCalendar/ZCalendar").mkdirs();
		open();
		click("optBackup");
		pick(0);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ctx.getString(R.string.errBackup), toast());
		click("optBackup");
		pick(1);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ctx.getString(R.string.errRestore), toast());
	}

	@Test
	public void theScreenIsBuiltAgainAfterARotation() {
		open();
		// A second FormSetting is built from the same request and recreated as on rotation. The
		// rebuilt fragment must point at the new activity, not at the destroyed one.
		ActivityController<FormSetting> c = Robolectric.buildActivity(FormSetting.class, request).setup();
		c.recreate();
		idle();
		SettingsFragment f = (SettingsFragment) c.get().getFragmentManager().findFragmentById(android.R.id.content);
		assertSame(c.get(), f.activity);
	}

	@Test
	public void restoreWithoutBackupFails() {
		// Each test starts with empty external storage here, so restore has no copy to read.
		open();
		click("optBackup");
		pick(1);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ctx.getString(R.string.errRestore), toast());
	}

	@Test
	public void exportsEventsAndTodosAsCsv() throws Exception {
		// createCalendar takes a 0-based month, so 4 is May; the CSV row is expected as 2024.5.3.
		event(-1, "Title", CalendarUtils.createCalendar(2024, 4, 3, 9, 0, 0).getTimeInMillis(),
				CalendarUtils.createCalendar(2024, 4, 3, 10, 0, 0).getTimeInMillis());
		EventRecord todo = new EventRecord();
		todo.setTitle("Buy");
		todo.setDescription("Milk");
		todo.setDone(1);
		// setDone(1) is written as "true" and the due date as 2024.5.4.
		todo.setDue(1);
		todo.setDueMillis(CalendarUtils.createCalendar(2024, 4, 4).getTimeInMillis());
		dao.insertTodo(todo);

		open();
		click("optCsv");
		pick(0);
		button(AlertDialog.BUTTON_POSITIVE);
		click("optCsv");
		pick(1);
		button(AlertDialog.BUTTON_POSITIVE);
		File dir = new File(Environment.getExternalStorageDirectory(), "ZCalendar");
		List<String> events = Files.readAllLines(new File(dir, "zcalendar_data.csv").toPath());
		assertEquals("Date From,Date To,Title,Description,Location,Lunar", events.get(0));
		assertTrue(events.contains("2024.5.3 09:00,2024.5.3 10:00,Title,Place,Desc,false"));
		assertEquals(Arrays.asList("Title,Description,Done,Due Date", "Buy,Milk,true,2024.5.4"),
				Files.readAllLines(new File(dir, "zcalendar_todo.csv").toPath()));
	}

	@Test
	public void lunarWeekStartAndShowTimeChangeTheWeekView() {
		Calendar wed = Calendar.getInstance();
		// the Wednesday before the shown Sunday, in the Monday-start week that holds that Sunday
		wed.add(Calendar.DATE, -3 - wed.get(Calendar.DAY_OF_WEEK));
		// Starts at 22:00 and lasts four hours, so it runs into the next day; once optShowTime is
		// on, the Wednesday row is expected to read "(22:00~) Late".
		long start = CalendarUtils.createCalendar(wed.get(Calendar.YEAR), wed.get(Calendar.MONTH), wed.get(Calendar.DATE), 22, 0, 0).getTimeInMillis();
		event(-1, "Late", start, start + 4 * 3600000);
		open();
		shadowOf(main).clickMenuItem(R.id.menuWeek);
		idle();
		// By default the week starts on Sunday and no lunar date is shown.
		assertTrue(((TextView) main.findViewById(R.id.txtWDay1Solar)).getText().toString().startsWith("Sun\n"));
		assertEquals("", ((TextView) main.findViewById(R.id.txtWDay1Lunar)).getText().toString());

		click("optLunar");
		// Row 1 of the lunar dialog turns lunar dates on, and row 1 of the week dialog starts
		// weeks on Monday. optShowTime is clicked with no dialog to answer.
		pick(1);
		click("optWeek");
		pick(1);
		click("optShowTime");
		back();
		assertTrue(((TextView) main.findViewById(R.id.txtWDay1Solar)).getText().toString().startsWith("Mon\n"));
		assertNotEquals("", ((TextView) main.findViewById(R.id.txtWDay1Lunar)).getText().toString());
		// WDay3 is the third day column, which is Wednesday in a Monday-start week; its first
		// child is the event's row.
		TextView row = (TextView) ((android.view.ViewGroup) main.findViewById(R.id.WDay3)).getChildAt(0);
		assertEquals("(22:00~) Late", row.getText().toString());
	}

	@Test
	public void passwordGuardsTheNextStart() {
		open();
		click("optUsePassword");
		((EditText) dialog().findViewById(R.id.txtPass1)).setText("1234");
		((EditText) dialog().findViewById(R.id.txtPass2)).setText("1234");
		// Both entries match, so the switch stays on and the password is kept for the next start.
		button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(((SwitchPreference) frag.findPreference("optUsePassword")).isChecked());

		// One FormMain start for each case: the right password, a wrong one, and null for pressing
		// cancel.
		String[] tries = { "1234", "4321", null };
		for (String t : tries) {
			FormMain m = Robolectric.buildActivity(FormMain.class).setup().get();
			idle();
			// The main layout is not there until the password dialog is answered.
			assertNull(m.findViewById(R.id.layFragment));
			if (t == null) {
				button(AlertDialog.BUTTON_NEGATIVE);
			} else {
				((EditText) dialog().findViewById(R.id.txtPass)).setText(t);
				button(AlertDialog.BUTTON_POSITIVE);
			}
			// Only the right password shows the main layout; a wrong one or cancel finishes the
			// activity.
			assertEquals("1234".equals(t), m.findViewById(R.id.layFragment) != null);
			assertEquals(!"1234".equals(t), m.isFinishing());
		}
	}

	@Test
	public void passwordMismatchOrCancelTurnsTheSwitchOff() {
		open();
		SwitchPreference sw = (SwitchPreference) frag.findPreference("optUsePassword");
		click("optUsePassword");
		((EditText) dialog().findViewById(R.id.txtPass1)).setText("1234");
		((EditText) dialog().findViewById(R.id.txtPass2)).setText("1243");
		// Different entries turn the switch back off and show the mismatch toast.
		button(AlertDialog.BUTTON_POSITIVE);
		assertFalse(sw.isChecked());
		assertEquals(ctx.getString(R.string.errPasswordMismatch), toast());

		click("optUsePassword");
		button(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(sw.isChecked());
		// Cancelling the dialog also turns the switch off and stores no password use.
		assertFalse(new OptionsStore(ctx).isUsePassword());
	}

	@Test
	public void themeIsSavedOnBackAndResets() throws Exception {
		Robolectric.setupContentProvider(MediaProviderStub.class, "media");
		File png = new File(ctx.getCacheDir(), "back.png");
		// A blank 120×180 PNG, registered with the media stub, gives the theme picker an image URI
		// to hand back.
		ImageIO.write(new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB), "png", png);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, png.getPath());
		Uri image = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

		open();
		click("optTheme");
		Intent themeIntent = shadowOf(setting).getNextStartedActivity();
		FormSettingTheme theme = Robolectric.buildActivity(FormSettingTheme.class, themeIntent).setup().get();
		theme.findViewById(R.id.rdoWidgetBack2).performClick();
		Intent pickIntent = shadowOf(theme).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		// Answers the ACTION_PICK request with that image, as the gallery would.
		shadowOf(theme).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(image));
		theme.seekTrans.setProgress(40);
		assertEquals("40%", theme.txtTrans.getText().toString());
		theme.imgGeneral.performClick();
		idle();
		touchPalette(true);
		// Spinner position 2 is stored as font size 4.
		theme.spinFontSize.setSelection(2);
		// The theme screen saves its values on back. FormSetting's back then lets FormMain redraw
		// its background with them.
		theme.onBackPressed();
		back();
		OptionsStore s = new OptionsStore(ctx);
		assertEquals(image.toString(), s.getThemeImage());
		assertEquals(0xFFFFFFFF, s.getGeneralColor());
		assertEquals(4, s.getFontSize());
		BitmapDrawable bg = (BitmapDrawable) main.findViewById(R.id.layFragment).getBackground();
		// 40% transparency becomes alpha 40 × 255 / 100 = 102 in integer arithmetic.
		assertEquals(40 * 255 / 100, bg.getAlpha());

		theme = Robolectric.buildActivity(FormSettingTheme.class, themeIntent).setup().get();
		// Menu item 0 asks to reset, and the positive button confirms. After back the image reads
		// "-1", transparency 100 and the colour the black resource.
		shadowOf(theme).clickMenuItem(0);
		button(AlertDialog.BUTTON_POSITIVE);
		theme.onBackPressed();
		assertEquals("-1", s.getThemeImage());
		assertEquals(100, s.getTransparent());
		assertEquals(ctx.getResources().getColor(R.color.black), s.getGeneralColor());
	}

	@Test
	public void userColoursAreSavedOnBackAndReset() {
		open();
		click("optUserColor");
		Intent colorIntent = shadowOf(setting).getNextStartedActivity();
		FormSettingColor colors = Robolectric.buildActivity(FormSettingColor.class, colorIntent).setup().get();
		// txtColor3 is the third user colour, index 2 of getColors().
		colors.findViewById(R.id.txtColor3).performClick();
		idle();
		touchPalette(true);
		colors.onBackPressed();
		// Already saved by the colour screen's own back, before FormSetting returns to FormMain.
		assertEquals(0xFFFFFFFF, new OptionsStore(ctx).getColors()[2]);
		back();
		shadowOf(main).clickMenuItem(R.id.menuAdd);
		FormSchTab form = next(main, FormSchTab.class);
		// A new event form's colour gallery offers the changed colour at the same position.
		assertEquals(0xFFFFFFFF, ((Gallery) form.findViewById(R.id.galleryColor)).getAdapter().getItem(2));

		colors = Robolectric.buildActivity(FormSettingColor.class, colorIntent).setup().get();
		// Menu item 0 resets, confirmed by the positive button; the third colour goes back to its
		// resource value.
		shadowOf(colors).clickMenuItem(0);
		button(AlertDialog.BUTTON_POSITIVE);
		colors.onBackPressed();
		assertEquals(ctx.getResources().getColor(R.color.optColor3), new OptionsStore(ctx).getColors()[2]);
	}

	@Test
	public void infoMailsFeedbackAndUpdateOpensTheStore() {
		open();
		click("optInfo");
		Intent mail = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The info option opens a send intent addressed to the mailto string, and the update
		// option opens the store page for this package.
		assertArrayEquals(new String[] { ctx.getString(R.string.mailto) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click("optInfoUpdate");
		assertEquals(Uri.parse("market://details?id=com.ralrazo"), shadowOf(setting).getNextStartedActivity().getData());
	}
}
