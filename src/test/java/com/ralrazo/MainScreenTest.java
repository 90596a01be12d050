/*
 * Starts FormMain and checks its jobs one at a time. These are the month grid, week columns, year
 * and to-do lists, swipes, the title's date picker, menus, search, result handling, back-to-exit
 * and the widget refresh. Each test seeds rows straight through CalendarDao and sets any
 * preferences before start(). AsyncTask work runs inline and idle() drains the main looper, so
 * lists and fragments are complete when checked. A rebuild is detected by comparing the fragment
 * in R.id.layFragment before and after.
 */
package com.ralrazo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, each reached from FormMain as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	Context ctx;
	CalendarDao dao;
	OptionsStore opt;
	FormMain main;

	@Before
	public void before() throws Exception {
		TestDatabase.fresh();
		// AsyncTask bodies run synchronously on the calling thread, so list loads finish within
		// the click or idle() that starts them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TodoFragment.sortMode = 1;
		TodoFragment.showDone = false;
		ctx = RuntimeEnvironment.getApplication();
		dao = new CalendarDao(ctx);
		opt = new OptionsStore(ctx);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void start() {
		// setup() runs FormMain through create, start and resume. Calling start() again builds a
		// new activity, which menuSwitchesViewsAndToday uses to see which view is kept.
		main = Robolectric.buildActivity(FormMain.class).setup().get();
		idle();
	}

	void pref(String key, String value) {
		// commit() writes synchronously, so the value is in place before FormMain starts.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
	}

	void menu(int id) {
		shadowOf(main).clickMenuItem(id);
		idle();
	}

	CalendarFragment frag() {
		// The shown view lives in the R.id.layFragment container.
		return (CalendarFragment) main.getFragmentManager().findFragmentById(R.id.layFragment);
	}

	String title() {
		return ((TextView) main.findViewById(R.id.txtTitle)).getText().toString();
	}

	void swipe(float dx, float dy) {
		// A press at (150, 200) and a release offset by dx and dy. A negative dx swipes left to
		// the next period; a positive dy swipes down to the previous year.
		// executePendingTransactions makes the new fragment current before the next check.
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150 + dx, 200 + dy, 0));
		main.getFragmentManager().executePendingTransactions();
	}

	void pick(int y, int m, int d) {
		// Clicking the title opens a DatePickerDialog whose month counts from 0, and confirming it
		// moves FormMain's date.
		main.findViewById(R.id.txtTitle).performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.getDatePicker().updateDate(y, m, d);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	int event(String title, Calendar from, Calendar to, int color, int icon) {
		// Inserts an event directly with empty location, note and repeat option, and returns its
		// ID.
		Schedule s = new Schedule();
		s.setTitle(title);
		s.setLocation("");
		s.setNote("");
		s.setRepeatOption("");
		s.setStartMillis(from.getTimeInMillis());
		s.setEndMillis(to.getTimeInMillis());
		s.setColor(color);
		s.setIcon(icon);
		return dao.insertSchedule(s);
	}

	Calendar today(int hour) {
		Calendar c = Calendar.getInstance();
		// Today's date at the given hour, with minutes and seconds at zero.
		return CalendarUtils.createCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, 0, 0);
	}

	/** The titles shown in a week day column. */
	static String titles(ViewGroup l) {
		// Each child is read as a TextView and followed by ";", so one entry gives "(09:30~)
		// Trip;" and an empty column gives "".
		String s = "";
		for (int i = 0; i < l.getChildCount(); i++) {
			s += ((TextView) l.getChildAt(i)).getText() + ";";
		}
		return s;
	}

	@Test
	public void startShowsTodaysMonth() {
		pref("optLunar", "5");
		event("Meet", today(10), today(11), 0xFF00AA00, 3);
		start();
		Calendar t = Calendar.getInstance();
		// The title is the year and the 1-based month.
		assertEquals(t.get(Calendar.YEAR) + "." + (t.get(Calendar.MONTH) + 1), title());
		assertTrue(frag() instanceof MonthFragment);
		String[] yoil = ctx.getResources().getStringArray(R.array.arrYoil);
		TextView sun = (TextView) main.findViewById(R.id.txtSun);
		assertEquals(yoil[0], sun.getText().toString());
		assertEquals(opt.getHolidayColor(), sun.getCurrentTextColor());
		Calendar first = CalendarUtils.createCalendar(t.get(Calendar.YEAR), t.get(Calendar.MONTH), 1);
		// Grid cells have consecutive IDs from MDay1 and rows start on Sunday. The 1st sits at
		// index DAY_OF_WEEK - 1, so day d sits at d + DAY_OF_WEEK - 2; with the 1st on a Wednesday
		// (4), the 10th is cell 12.
		int idx = t.get(Calendar.DATE) + first.get(Calendar.DAY_OF_WEEK) - 2;
		LinearLayout cell = (LinearLayout) main.findViewById(R.id.MDay1 + idx);
		assertEquals(String.valueOf(t.get(Calendar.DATE)), ((TextView) cell.findViewById(R.id.txtMDaySolar)).getText().toString());
		// Today's cell has a layered background. Child 1 is the first event label, which takes the
		// event colour and carries its icon on the left.
		assertTrue(cell.getBackground() instanceof LayerDrawable);
		TextView meet = (TextView) cell.getChildAt(1);
		assertEquals("Meet", meet.getText().toString());
		assertEquals(0xFF00AA00, meet.getCurrentTextColor());
		assertNotNull(meet.getCompoundDrawables()[0]);
		// All 42 cells, six weeks, are checked. With optLunar "5" a lunar month.day label shows
		// only on lunar day 1 and on every fifth day. Days outside the month use invalidDate, and
		// Saturdays inside it use the Saturday colour.
		for (int i = 0; i < 42; i++) {
			View c = main.findViewById(R.id.MDay1 + i);
			Calendar day = (Calendar) c.getTag();
			int[] lunar = LunarCalendar.toLunarFields(day.getTimeInMillis());
			String label = (lunar[2] == 1 || lunar[2] % 5 == 0) ? lunar[1] + "." + lunar[2] : "";
			assertEquals(label, ((TextView) c.findViewById(R.id.txtMDayLunar)).getText().toString());
			int color = ((TextView) c.findViewById(R.id.txtMDaySolar)).getCurrentTextColor();
			if (day.get(Calendar.MONTH) != t.get(Calendar.MONTH)) {
				assertEquals(ctx.getResources().getColor(R.color.invalidDate), color);
			} else if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				assertEquals(opt.getSaturdayColor(), color);
			}
		}
	}

	@Test
	public void swipesMoveMonthWeekAndYear() {
		start();
		// Starting on 31 January checks that one step forward lands in February.
		pick(2024, 0, 31);
		swipe(-250, 0);
		assertEquals("2024.2", title());
		// the new month slides in from the right with the push animation
		View v = frag().getView();
		// Right after the swipe the new view is still sliding in from the right; after idle() it
		// rests at x 0.
		assertTrue(v instanceof ViewMain && v.getX() > 0);
		idle();
		assertEquals(0f, v.getX(), 0.01f);
		swipe(250, 0);
		swipe(250, 0);
		assertEquals("2023.12", title());
		// In month view a vertical swipe steps a year: down goes back and up goes forward.
		swipe(0, 250);
		assertEquals("2022.12", title());
		swipe(0, -250);
		assertEquals("2023.12", title());
		menu(R.id.menuWeek);
		long before = main.calendar.getTimeInMillis();
		swipe(-250, 0);
		// In week view a left swipe moves seven days. The vertical swipe after it leaves the date
		// alone, and the one-hour tolerance covers a daylight-saving shift.
		assertEquals(7, Math.round((main.calendar.getTimeInMillis() - before) / 86400000.0));
		swipe(0, 250);
		assertEquals(before + 7 * 86400000L, main.calendar.getTimeInMillis(), 3600000);
		menu(R.id.menuYear);
		swipe(250, 0);
		assertEquals("2022", title());
		menu(R.id.menuTodo);
		CalendarFragment todo = frag();
		// Swipes in the to-do view change nothing: the fragment instance and the title stay the
		// same.
		swipe(-250, 0);
		assertSame(todo, frag());
		assertEquals(ctx.getString(R.string.todo), title());
	}

	@Test
	public void titleOpensDatePicker() {
		start();
		main.findViewById(R.id.txtTitle).performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on FormMain's current date, and cancelling leaves that date. Confirming
		// 15 July 2030 (month 6 counting from 0) shows 2030.7. In year view the same pick sets the
		// title to the year alone.
		assertEquals(main.calendar.get(Calendar.MONTH), dp.getDatePicker().getMonth());
		assertEquals(main.calendar.get(Calendar.DATE), dp.getDatePicker().getDayOfMonth());
		dp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		pick(2030, 6, 15);
		assertEquals("2030.7", title());
		assertEquals(15, main.calendar.get(Calendar.DATE));
		menu(R.id.menuYear);
		pick(2031, 1, 2);
		assertEquals("2031", title());
	}

	@Test
	public void menuSwitchesViewsAndToday() {
		start();
		pick(2030, 6, 15);
		menu(R.id.menuToday);
		Calendar t = Calendar.getInstance();
		// Today returns to the current month. The Today item is hidden only in the to-do view, and
		// a new start() keeps the week view chosen last.
		assertEquals(t.get(Calendar.YEAR) + "." + (t.get(Calendar.MONTH) + 1), title());
		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menuToday).isVisible());
		menu(R.id.menuTodo);
		assertTrue(frag() instanceof TodoFragment);
		assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menuToday).isVisible());
		menu(R.id.menuYear);
		assertTrue(frag() instanceof YearFragment);
		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menuToday).isVisible());
		menu(R.id.menuWeek);
		assertTrue(frag() instanceof WeekFragment);
		start();
		assertTrue(frag() instanceof WeekFragment);
		menu(R.id.menuMonth);
		assertTrue(frag() instanceof MonthFragment);
	}

	@Test
	public void addAndSettingsRedrawOnOk() {
		start();
		pick(2030, 6, 15);
		menu(R.id.menuAdd);
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(FormSchTab.class.getName(), add.getComponent().getClassName());
		assertEquals(-1, add.getIntExtra("ID", 0));
		assertEquals(2030, add.getIntExtra("YEAR", 0));
		// MONTH in the extras counts from 1, so the picked 15 July gives 7.
		assertEquals(7, add.getIntExtra("MONTH", 0));
		assertEquals(15, add.getIntExtra("DATE", 0));
		CalendarFragment shown = frag();
		// A cancelled result keeps the same fragment, while RESULT_OK replaces it, both for the
		// event form and for settings.
		shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
		idle();
		assertSame(shown, frag());
		shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
		idle();
		assertNotSame(shown, frag());
		menu(R.id.menuSetting);
		Intent set = shadowOf(main).getNextStartedActivity();
		assertEquals(FormSetting.class.getName(), set.getComponent().getClassName());
		shown = frag();
		shadowOf(main).receiveResult(set, Activity.RESULT_OK, null);
		idle();
		assertNotSame(shown, frag());
		menu(R.id.menuTodo);
		// In the to-do view Add opens the to-do form for a new item instead.
		menu(R.id.menuAdd);
		add = shadowOf(main).getNextStartedActivity();
		assertEquals(FormTodoNew.class.getName(), add.getComponent().getClassName());
		assertEquals(-1, add.getIntExtra("ID", 0));
	}

	@Test
	public void weekShowsSevenDaysFromTheWeekStart() {
		// optWeek "1" gives the Monday-start week checked below, and optShowTime adds the start
		// and end times to labels.
		pref("optWeek", "1");
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("optShowTime", true).commit();
		event("Trip", CalendarUtils.createCalendar(2024, 0, 9, 9, 30, 0), CalendarUtils.createCalendar(2024, 0, 10, 18, 0, 0), 0xFF0000FF, 0);
		start();
		pick(2024, 0, 10);
		menu(R.id.menuWeek);
		assertEquals("2024.1", title());
		View v = frag().getView();
		String[] yoil = ctx.getResources().getStringArray(R.array.arrYoil);
		// 10 January 2024 is a Wednesday, so the columns run from Monday 8 to Sunday 14. Each
		// column is headed by its weekday name and day number.
		assertEquals(yoil[1] + "\n8", ((TextView) v.findViewById(R.id.txtWDay1Solar)).getText().toString());
		assertEquals(yoil[0] + "\n14", ((TextView) v.findViewById(R.id.txtWDay7Solar)).getText().toString());
		// A two-day event shows its start time on the first day and its end time on the last, and
		// nothing after.
		assertEquals("(09:30~) Trip;", titles((ViewGroup) v.findViewById(R.id.WDay2)));
		assertEquals("(~18:00) Trip;", titles((ViewGroup) v.findViewById(R.id.WDay3)));
		assertEquals("", titles((ViewGroup) v.findViewById(R.id.WDay4)));
		v.findViewById(R.id.WDay2).performClick();
		Intent day = shadowOf(main).getNextStartedActivity();
		assertEquals(FormDayList.class.getName(), day.getComponent().getClassName());
		// A column click opens the day list with a 1-based MONTH.
		assertEquals(9, day.getIntExtra("DATE", 0));
		assertEquals(1, day.getIntExtra("MONTH", 0));
		assertEquals(2024, day.getIntExtra("YEAR", 0));
		// a Sunday ends its Monday-start week
		pick(2024, 0, 14);
		assertEquals(yoil[1] + "\n8", ((TextView) frag().getView().findViewById(R.id.txtWDay1Solar)).getText().toString());
	}

	@Test
	public void yearListsEventsByDay() {
		event("Party", today(10), today(12), 0xFF008800, 0);
		Calendar end = today(9);
		end.add(Calendar.DATE, 2);
		int trip = event("Trip", today(8), end, 0xFF008800, 0);
		start();
		menu(R.id.menuYear);
		Calendar t = Calendar.getInstance();
		assertEquals(String.valueOf(t.get(Calendar.YEAR)), title());
		ListView list = (ListView) frag().getView().findViewById(R.id.lstYearList);
		EventListAdapter a = (EventListAdapter) list.getAdapter();
		int trips = 0, first = -1, head = -1;
		for (int i = 0; i < a.getCount(); i++) {
			// head is the first row dated today, and first is the first Trip row.
			if (head < 0 && CalendarUtils.formatDate(a.getEvent(i).getStartMillis()).equals(CalendarUtils.formatDate(t))) head = i;
			if (a.getEvent(i).getTitle().equals("Trip") && trips++ == 0) first = i;
		}
		// Trip runs from today into the day after tomorrow, one row per day. The list stops at the
		// year's end, so near 31 December fewer than three rows appear.
		assertEquals(Math.min(3, t.getActualMaximum(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR) + 1), trips);
		View row = a.getView(head, null, list);
		String[] yoil = ctx.getResources().getStringArray(R.array.arrYoil);
		assertEquals(CalendarUtils.formatDate(t) + " (" + yoil[t.get(Calendar.DAY_OF_WEEK) - 1] + ")",
				((TextView) row.findViewById(R.id.txtRowSolar)).getText().toString());
		// Today's row is painted with the today colour.
		assertEquals(opt.getTodayColor(), ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
		row = a.getView(first, null, list);
		list.performItemClick(row, first, first);
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(FormSchTab.class.getName(), form.getComponent().getClassName());
		assertEquals(trip, form.getIntExtra("ID", 0));
	}

	void todos(int n) {
		for (int i = 1; i <= n; i++) {
			EventRecord e = new EventRecord();
			// Titles run backwards from T30 to T(31 - n) while due dates run forwards from 1
			// January 2030. So due order starts at T30 and title order at the lowest number.
			e.setTitle(String.format("T%02d", 31 - i));
			e.setDescription("");
			e.setDueMillis(CalendarUtils.createCalendar(2030, 0, i).getTimeInMillis());
			e.setRegMillis(i);
			e.setDue(1);
			dao.insertTodo(e);
		}
	}

	@Test
	public void todoListPagesAndOpens() {
		todos(30);
		start();
		menu(R.id.menuTodo);
		ListView list = (ListView) frag().getView().findViewById(R.id.lstTodo);
		TodoAdapter a = (TodoAdapter) list.getAdapter();
		// With 30 to-dos only 26 rows are counted at first. Building the view at position 25 loads
		// the rest, after which positions 0 to 29 hold all 30 titles.
		assertEquals(26, a.getCount());
		a.getView(25, null, list);
		idle();
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (int i = 0; i < 30; i++) {
			seen.add(((EventRecord) a.getItem(i)).getTitle());
		}
		assertEquals(30, seen.size());
		View row = a.getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(FormTodoNew.class.getName(), form.getComponent().getClassName());
		assertEquals(((EventRecord) a.getItem(0)).getId(), form.getIntExtra("ID", 0));
	}

	@Test
	public void todoTickShowDoneAndSort() {
		todos(3);
		start();
		menu(R.id.menuTodo);
		View v = frag().getView();
		ListView list = (ListView) v.findViewById(R.id.lstTodo);
		TodoAdapter a = (TodoAdapter) list.getAdapter();
		assertEquals("T30", ((EventRecord) a.getItem(0)).getTitle());
		View row = a.getView(0, null, list);
		TextView title = (TextView) row.findViewById(R.id.txtRowTodoTitle);
		row.findViewById(R.id.chkRowTodoDone).performClick();
		assertTrue((title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(1, dao.countTodos("DONE_YN=1"));
		// done items are hidden, so the ticked one leaves the list
		a = (TodoAdapter) list.getAdapter();
		// With done items hidden, the ticked row leaves the list through a new adapter. One is
		// subtracted while hasMore is set.
		assertEquals(2, a.getCount() - (a.hasMore.get() ? 1 : 0));
		((CheckBox) v.findViewById(R.id.chkTodoShowDone)).performClick();
		a = (TodoAdapter) list.getAdapter();
		assertEquals(3, a.getCount() - (a.hasMore.get() ? 1 : 0));
		row = a.getView(0, null, list);
		row.findViewById(R.id.chkRowTodoDone).performClick();
		assertEquals(0, dao.countTodos("DONE_YN=1"));
		// With done items shown, unticking updates the database without swapping the adapter.
		assertSame(a, list.getAdapter());
		v.findViewById(R.id.btnTodoSort).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The sort popup marks due order as current. Choosing title order puts T28, the lowest of
		// T28 to T30, first.
		assertTrue(popup.getMenu().findItem(R.id.sortDue).isChecked());
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.sortTitle));
		a = (TodoAdapter) list.getAdapter();
		assertEquals("T28", ((EventRecord) a.getItem(0)).getTitle());
	}

	@Test
	public void searchFiltersYearAndTodo() {
		event("Dentist", today(9), today(10), 0xFF000000, 0);
		event("Lunch", today(12), today(13), 0xFF000000, 0);
		todos(3);
		start();
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.menuSearch).getActionView();
		// A query from month view switches to the year list filtered to matching titles and adds
		// the query to the title.
		search.setQuery("Dent", true);
		idle();
		Calendar t = Calendar.getInstance();
		assertEquals(t.get(Calendar.YEAR) + " (Dent)", title());
		ListView list = (ListView) frag().getView().findViewById(R.id.lstYearList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Dentist", ((Schedule) list.getAdapter().getItem(0)).getTitle());
		menu(R.id.menuTodo);
		assertEquals(ctx.getString(R.string.todo), title());
		search.setQuery("T29", true);
		idle();
		assertTrue(frag() instanceof TodoFragment);
		assertEquals(ctx.getString(R.string.todo) + " (T29)", title());
		list = (ListView) frag().getView().findViewById(R.id.lstTodo);
		assertEquals("T29", ((EventRecord) list.getAdapter().getItem(0)).getTitle());
		assertEquals(1, ((TodoAdapter) list.getAdapter()).todoCount);
	}

	@Test
	public void dayListOpensEventsAndRedraws() {
		int id = event("Dentist", CalendarUtils.createCalendar(2030, 6, 15, 9, 0, 0), CalendarUtils.createCalendar(2030, 6, 15, 10, 0, 0), 0xFF000000, 0);
		start();
		pick(2030, 6, 15);
		Calendar first = CalendarUtils.createCalendar(2030, 6, 1);
		// The cell for 15 July 2030, found by the same index rule as in startShowsTodaysMonth.
		main.findViewById(R.id.MDay1 + 15 + first.get(Calendar.DAY_OF_WEEK) - 2).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(15, open.getIntExtra("DATE", 0));
		assertEquals(7, open.getIntExtra("MONTH", 0));
		// The day list is started with the exact intent FormMain sent, and its title spaces the
		// dots.
		FormDayList days = Robolectric.buildActivity(FormDayList.class, open).setup().get();
		idle();
		assertEquals("2030 . 7 . 15", ((TextView) days.findViewById(R.id.txtTitle)).getText().toString());
		ListView list = (ListView) days.findViewById(R.id.lstDay);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent form = shadowOf(days).getNextStartedActivity();
		assertEquals(FormSchTab.class.getName(), form.getComponent().getClassName());
		assertEquals(id, form.getIntExtra("ID", 0));
		assertEquals(15, form.getIntExtra("DATE", 0));
		dao.deleteSchedule(id);
		// The row is deleted behind the list's back. A RESULT_OK from the form then makes the day
		// list reload to empty and report RESULT_OK itself, and FormMain redraws on that result.
		shadowOf(days).receiveResult(form, Activity.RESULT_OK, null);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
		CalendarFragment shown = frag();
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
		idle();
		assertNotSame(shown, frag());
	}

	@Test
	public void backTwiceExitsAndWidgetsRefresh() {
		// A provider entry and a 2x2 widget are registered. Always recreating views means any
		// widget update yields a new view object, which the final assert detects.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(ctx, AppWidgetProvider.class);
		widgets.addInstalledProvider(info);
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int wid = widgets.createWidget(AppWidgetProvider.class, R.layout.widget);
		new WidgetPrefs(ctx, wid).setWidthCells(2);
		new WidgetPrefs(ctx, wid).setHeightCells(2);
		View before = widgets.getViewFor(wid);
		org.robolectric.android.controller.ActivityController<FormMain> c = Robolectric.buildActivity(FormMain.class).setup();
		main = c.get();
		main.onBackPressed();
		// The first back press only shows the confirmExit toast and the second finishes. By the
		// time FormMain is destroyed, the widget has been updated.
		assertEquals(ctx.getString(R.string.confirmExit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		c.pause().stop().destroy();
		assertNotSame(before, widgets.getViewFor(wid));
	}
}
