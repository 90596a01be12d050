/*
 * Drives FormSchTab, the event form, the way the main screen and lists launch it. The launch uses
 * intent extras ID (-1 for a new event), ANNY_YN and a 1-based YEAR, MONTH and DATE. Tests fill
 * the widgets, save through the menu and read back what CalendarDao stored, including alarm rows
 * and the next AlarmManager alarm. Helpers insert events and alarms straight into the database for
 * the edit and delete cases. idle() follows each click so that dialogs and fragments exist before
 * they are looked up.
 */
package com.ralrazo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event form as FormMain's Add, the year list and the day list open it. */
@RunWith(RobolectricTestRunner.class)
public class FormsEventTest {
	/**
	 * Field initialisers run when the test instance is built, so this DAO exists before freshDb
	 * runs.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final CalendarDao db = new CalendarDao(ctx);
	/**
	 * The controller is kept so that a test can drive the rest of the lifecycle after saving.
	 */
	private ActivityController<FormSchTab> ctl;
	private FormSchTab act;

	@Before
	public void freshDb() throws Exception {
		TestDatabase.fresh();
	}

	private void open(int id, int anny, int y, int m, int d) {
		// A new event passes ID -1 and the day to start on; an edit passes the row ID and -1 for
		// the date extras. setup() takes the activity through create, start and resume before the
		// looper is drained.
		Intent i = new Intent(ctx, FormSchTab.class).putExtra("ID", id).putExtra("ANNY_YN", anny)
				.putExtra("YEAR", y).putExtra("MONTH", m).putExtra("DATE", d);
		ctl = Robolectric.buildActivity(FormSchTab.class, i).setup();
		act = ctl.get();
		idle();
	}

	private void idle() {
		// Draining the looper and then running pending fragment transactions attaches any
		// DialogFragment that a click has shown, so findFragmentByTag can see it.
		shadowOf(Looper.getMainLooper()).idle();
		act.getFragmentManager().executePendingTransactions();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T v(int id) {
		// The unchecked cast lets callers assign the result to whatever widget type they expect; a
		// wrong type fails with ClassCastException at the call site.
		return (T) act.findViewById(id);
	}

	private void type(int id, String s) {
		((EditText) v(id)).setText(s);
	}

	private void save() {
		shadowOf(act).clickMenuItem(R.id.menuSave);
		idle();
	}

	/** Opens the date-time dialog from a date button and confirms the given values. */
	private void pick(int button, int y, int mo, int d, int h, int mi) {
		// The month is given as the form shows it, from 1, so pick(btnDateFr, 2030, 3, 12, 9, 30)
		// sets 2030.3.12 09:30.
		v(button).performClick();
		idle();
		AlertDialog dlg = (AlertDialog) ((DialogFragment) act.getFragmentManager().findFragmentByTag("DIALOG")).getDialog();
		((NumberPicker) dlg.findViewById(R.id.numYear)).setValue(y);
		((NumberPicker) dlg.findViewById(R.id.numMonth)).setValue(mo);
		((NumberPicker) dlg.findViewById(R.id.numDate)).setValue(d);
		// btnTime hides the date pickers and shows the time picker; the two visibility asserts
		// check that swap before the hour and minute are set.
		dlg.findViewById(R.id.btnTime).performClick();
		assertEquals(View.GONE, dlg.findViewById(R.id.layDate).getVisibility());
		TimePicker tp = (TimePicker) dlg.findViewById(R.id.timePick);
		assertEquals(View.VISIBLE, tp.getVisibility());
		tp.setHour(h);
		tp.setMinute(mi);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private Schedule row(String title) {
		// Returns the first stored schedule with exactly this title and throws if none exists.
		// Titles serve as lookup keys, so each test keeps its titles distinct.
		return db.querySchedules("TITLE='" + title + "'", null).get(0);
	}

	private long at(int y, int m, int d, int h, int mi, int s) {
		// Takes a 1-based month and passes m - 1 to createCalendar, so at(2030, 3, 16, 10, 0, 0)
		// is 16 March 2030, 10:00 local time.
		return CalendarUtils.createCalendar(y, m - 1, d, h, mi, s).getTimeInMillis();
	}

	private List<String> titlesOn(int y, int m, int d) {
		List<String> l = new ArrayList<String>();
		// 86400000 ms is one day, so this lists the schedules that fall on the single day y.m.d.
		for (Schedule s : db.getSchedules(y, m, d, 86400000L)) l.add(s.getTitle());
		return l;
	}

	private int insertEvent(String title, int repeat, String repeat2) {
		// Stores a one-hour event on 16 March 2030 from 10:00 to 11:00, with icon 3 and the given
		// repeat fields, and returns the new row ID.
		Schedule s = new Schedule();
		s.setTitle(title);
		s.setStartMillis(at(2030, 3, 16, 10, 0, 0));
		s.setEndMillis(at(2030, 3, 16, 11, 0, 0));
		s.setRepeat(repeat);
		s.setRepeatOption(repeat2);
		s.setIcon(3);
		return db.insertSchedule(s);
	}

	private int insertAlarm(int sid, int lead) {
		DateCell c = new DateCell();
		c.setScheduleId(sid);
		c.setLeadIndex(lead);
		c.setTimeMillis(at(2030, 3, 16, 9, 0, 0));
		db.insertAlarm(c);
		// insertAlarm returns nothing, so the newest alarm for the schedule is read back by ID
		// DESC to get its ID. Every alarm made here is at 9:00 on 16 March 2030.
		ArrayList<DateCell> l = db.queryAlarms("SID=" + sid, "ID DESC");
		return l.get(0).getId();
	}

	@Test
	public void newEventSavesOneRow() {
		open(-1, 0, 2030, 3, 10);
		type(R.id.txtTitleEdit, "Meeting");
		type(R.id.txtDescEdit, "Agenda");
		type(R.id.txtLocationEdit, "Room 1");
		pick(R.id.btnDateFr, 2030, 3, 12, 9, 30);
		// Picking the start moves the end to the same moment, so the end button already shows
		// 09:30.
		assertEquals("2030.3.12\n09:30", ((Button) v(R.id.btnDateTo)).getText().toString());
		pick(R.id.btnDateTo, 2030, 3, 12, 11, 0);
		((Gallery) v(R.id.galleryColor)).performItemClick(null, 2, 2);
		((Gallery) v(R.id.galleryIcon)).performItemClick(null, 5, 5);
		// The icon gallery sets the button's tag to the chosen index. The icon grid dialog then
		// picks 7, closes itself and replaces that 5.
		assertEquals(5, v(R.id.btnIcon).getTag());
		v(R.id.btnIcon).performClick();
		idle();
		AlertDialog icons = (AlertDialog) ((DialogFragment) act.getFragmentManager().findFragmentByTag("DIALOG")).getDialog();
		((GridView) icons.findViewById(R.id.gridIcon)).performItemClick(null, 7, 7);
		idle();
		assertFalse(icons.isShowing());
		save();

		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertTrue(act.isFinishing());
		assertEquals(1, db.querySchedules("TITLE='Meeting'", null).size());
		Schedule s = row("Meeting");
		assertEquals(0, s.getAnniversary());
		assertEquals(at(2030, 3, 12, 9, 30, 0), s.getStartMillis());
		assertEquals(at(2030, 3, 12, 11, 0, 0), s.getEndMillis());
		// The test expects the description box's text back from getLocation and the location box's
		// text from getNote. A new event also stores a GcalId of -1.
		assertEquals(0, s.isAllDay());
		assertEquals("Agenda", s.getLocation());
		assertEquals("Room 1", s.getNote());
		assertEquals(new OptionsStore(ctx).getColors()[2], s.getColor());
		assertEquals(7, s.getIcon());
		assertEquals(0, s.getRepeat());
		assertEquals(-1, s.getGcalId());
	}

	@Test
	public void lunarAnniversaryAlarmFollowsLunarDate() {
		open(-1, 0, 2030, 1, 15);
		// Tab 1 makes the entry an anniversary. It saves as all day and lunar, with repeat 4 and
		// option "0", and with start equal to end at midnight.
		act.getActionBar().getTabAt(1).select();
		idle();
		type(R.id.txtTitleEdit, "Birthday");
		((CheckBox) v(R.id.chkLunar)).setChecked(true);
		save();

		Schedule s = row("Birthday");
		assertEquals(1, s.getAnniversary());
		assertEquals(1, s.isAllDay());
		assertEquals(4, s.getRepeat());
		assertEquals("0", s.getRepeatOption());
		assertEquals(1, s.getLunar());
		assertEquals(at(2030, 1, 15, 0, 0, 0), s.getStartMillis());
		assertEquals(s.getStartMillis(), s.getEndMillis());
		// The alarm falls on the solar day whose lunar date is 2030.1.15. So the entered 15
		// January is read as a lunar date for the alarm, while the stored start stays 15 January
		// solar.
		int[] lunar = LunarCalendar.toLunarFields(db.queryAlarms("SID=" + s.getId(), null).get(0).getTimeMillis());
		assertArrayEquals(new int[] {2030, 1, 15, 0}, lunar);
	}

	@Test
	public void repeatRulesAreStoredAsTheListsReadThem() {
		open(-1, 0, 2030, 3, 5);
		type(R.id.txtTitleEdit, "Weekly");
		((CheckBox) v(R.id.chkAllday)).setChecked(true);
		// Ticking all day drops the time from the button text.
		assertEquals("2030.3.5", ((Button) v(R.id.btnDateFr)).getText().toString());
		((Spinner) v(R.id.spinRep)).setSelection(2);
		idle();
		assertEquals(View.VISIBLE, v(R.id.layRepWeekly).getVisibility());
		type(R.id.txtRepWeekly, "1");
		((CheckBox) v(R.id.chkThu)).setChecked(true);
		((CheckBox) v(R.id.chkRepEnd)).setChecked(false);
		// chkRepEnd is unticked before the end date is picked. The picker's month counts from 0,
		// so (2030, 2, 21) is 21 March.
		v(R.id.btnRepEnd).performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.getDatePicker().updateDate(2030, 2, 21);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2030.3.21", ((Button) v(R.id.btnRepEnd)).getText().toString());
		save();
		Schedule w = row("Weekly");
		assertEquals(2, w.getRepeat());
		// The stored rule reads interval 1 with days 2 and 4. Counting Sunday as 0, those are
		// Tuesday, the weekday of the 5 March start, and the ticked Thursday. The end is kept as
		// the last second of 21 March, so Thursday 14 March matches and Tuesday 26 March, past the
		// end, does not.
		assertEquals("1#2;4", w.getRepeatOption());
		assertEquals(at(2030, 3, 21, 23, 59, 59), w.getRepeatEnd());
		assertTrue(titlesOn(2030, 3, 14).contains("Weekly"));
		assertFalse(titlesOn(2030, 3, 26).contains("Weekly"));

		open(-1, 0, 2030, 3, 19);
		type(R.id.txtTitleEdit, "Monthly");
		((Spinner) v(R.id.spinRep)).setSelection(3);
		type(R.id.txtRepMonthly, "2");
		((RadioButton) v(R.id.rdoMonthly2)).setChecked(true);
		save();
		Schedule m = row("Monthly");
		// Every 2 months with rdoMonthly2 stores 2#1. 19 March 2030 is the third Tuesday. 21 May,
		// two months on, is also a third Tuesday and matches though it is not the 19th, while 16
		// April, one month on, is skipped by the interval. Leaving chkRepEnd as it was stores a
		// repeat end of 0.
		assertEquals("2#1", m.getRepeatOption());
		assertEquals(0, m.getRepeatEnd());
		assertTrue(titlesOn(2030, 5, 21).contains("Monthly"));
		assertFalse(titlesOn(2030, 4, 16).contains("Monthly"));
	}

	@Test
	public void alarmRowsAreSavedAndTheNextOneRegistered() {
		open(-1, 0, 2030, 3, 12);
		type(R.id.txtTitleEdit, "Alarmed");
		pick(R.id.btnDateFr, 2030, 3, 12, 10, 0);
		// The form starts with one alarm row, so two adds make three; the third is deleted again
		// before saving.
		v(R.id.btnAddAlarm).performClick();
		v(R.id.btnAddAlarm).performClick();
		LinearLayout alarms = v(R.id.layAlarm);
		assertEquals(3, alarms.getChildCount());
		((Spinner) alarms.getChildAt(0).findViewById(R.id.spinAlarm)).setSelection(1);
		((Spinner) alarms.getChildAt(1).findViewById(R.id.spinAlarm)).setSelection(8);
		alarms.getChildAt(2).findViewById(R.id.btnDelAlarm).performClick();
		assertEquals(2, alarms.getChildCount());
		save();
		// The rest of the lifecycle is run after saving and before the stored alarms and the
		// scheduled alarm are checked.
		ctl.pause().stop().destroy();

		ArrayList<DateCell> l = db.queryAlarms("SID=" + row("Alarmed").getId(), "TIME");
		assertEquals(2, l.size());
		// Against the 10:00 start, lead 8 lands at 9:00 and lead 1 at 9:55; ordering by TIME puts
		// 9:00 first. AlarmManager's next alarm is that earlier one.
		assertEquals(at(2030, 3, 12, 9, 0, 0), l.get(0).getTimeMillis());
		assertEquals(8, l.get(0).getLeadIndex());
		assertEquals(at(2030, 3, 12, 9, 55, 0), l.get(1).getTimeMillis());
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		assertEquals(at(2030, 3, 12, 9, 0, 0), shadowOf(am).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void editShowsValuesAndSyncsAlarms() {
		int id = insertEvent("Old", 0, "");
		int a1 = insertAlarm(id, 1);
		int a2 = insertAlarm(id, 2);
		// The form fills itself from the stored row and its two alarms, so the second alarm row
		// shows lead 2.
		open(id, 0, -1, -1, -1);
		assertEquals("Old", ((EditText) v(R.id.txtTitleEdit)).getText().toString());
		assertEquals("2030.3.16\n10:00", ((Button) v(R.id.btnDateFr)).getText().toString());
		assertEquals(3, v(R.id.btnIcon).getTag());
		LinearLayout alarms = v(R.id.layAlarm);
		assertEquals(2, alarms.getChildCount());
		assertEquals(2, ((Spinner) alarms.getChildAt(1).findViewById(R.id.spinAlarm)).getSelectedItemPosition());
		// Deleting row 0 (alarm a1) moves a2's row to position 0, so the next selection gives a2
		// lead 3, and the added row takes position 1.
		alarms.getChildAt(0).findViewById(R.id.btnDelAlarm).performClick();
		((Spinner) alarms.getChildAt(0).findViewById(R.id.spinAlarm)).setSelection(3);
		v(R.id.btnAddAlarm).performClick();
		((Spinner) alarms.getChildAt(1).findViewById(R.id.spinAlarm)).setSelection(6);
		type(R.id.txtTitleEdit, "New");
		save();

		// Saving an edit keeps the schedule ID and matches alarms by ID. a1 is deleted, a2 keeps
		// its ID with the new lead, and the added lead 6 lands at 9:30, half an hour before the
		// 10:00 start.
		assertEquals(id, row("New").getId());
		assertTrue(db.queryAlarms("ID=" + a1, null).isEmpty());
		assertEquals(3, db.queryAlarms("ID=" + a2, null).get(0).getLeadIndex());
		ArrayList<DateCell> l = db.queryAlarms("SID=" + id, "ID");
		assertEquals(2, l.size());
		assertEquals(at(2030, 3, 16, 9, 30, 0), l.get(1).getTimeMillis());
	}

	@Test
	public void weeklyRowWithoutDaysChecksTheStartWeekday() {
		// Weekly rule "1" lists no days, so the form ticks only the start's weekday; 16 March 2030
		// is a Saturday.
		int id = insertEvent("Sat", 2, "1");
		open(id, 0, -1, -1, -1);
		assertTrue(((CheckBox) v(R.id.chkSat)).isChecked());
		assertFalse(((CheckBox) v(R.id.chkFri)).isChecked());
	}

	@Test
	public void deleteRemovesRowAndAlarms() {
		int id = insertEvent("Gone", 0, "");
		insertAlarm(id, 0);
		open(id, 0, -1, -1, -1);
		// Delete asks for confirmation; only the positive button removes the row and its alarms
		// and sets RESULT_OK.
		shadowOf(act).clickMenuItem(R.id.menuDelete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertTrue(db.querySchedules("ID=" + id, null).isEmpty());
		assertTrue(db.queryAlarms("SID=" + id, null).isEmpty());
	}

	@Test
	public void mistakesAreRefusedAndEmptyTitleGetsNotitle() {
		open(-1, 0, 2030, 3, 12);
		pick(R.id.btnDateFr, 2030, 3, 12, 10, 0);
		// An end an hour before the start must be refused with errDate2, and nothing is stored.
		pick(R.id.btnDateTo, 2030, 3, 12, 9, 0);
		int before = db.querySchedules(null, null).size();
		save();
		assertEquals(ctx.getString(R.string.errDate2), ShadowToast.getTextOfLatestToast());
		pick(R.id.btnDateTo, 2030, 3, 12, 11, 0);
		((Spinner) v(R.id.spinRep)).setSelection(1);
		save();
		assertEquals(ctx.getString(R.string.errDate1), ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		assertEquals(before, db.querySchedules(null, null).size());
		type(R.id.txtRepDaily, "1");
		save();
		Schedule s = row(ctx.getString(R.string.notitle));
		assertEquals(0, s.getIcon());
		assertEquals("1", s.getRepeatOption());
	}
}
