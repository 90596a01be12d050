package com.ralrazo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.*;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The to-do form as FormMain's Add and the to-do list open it. */
@RunWith(RobolectricTestRunner.class)
public class FormsTodoTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private FormTodoNew open(int id) {
		// setup() creates, starts and resumes the activity, and the looper is then drained so its
		// first posted work has run.
		FormTodoNew a = Robolectric.buildActivity(FormTodoNew.class, new Intent(ctx, FormTodoNew.class).putExtra("ID", id)).setup().get();
		idle();
		return a;
	}

	private EventRecord todo() {
		return new CalendarDao(ctx).queryTodos(null, null, null).get(0);
	}

	@Test
	public void todoNewEditAndDelete() throws Exception {
		TestDatabase.fresh();
		FormTodoNew a = open(-1);
		a.titleText.setText("Buy milk");
		((EditText) a.findViewById(R.id.txtTodoDesc)).setText("2 litres");
		((Gallery) a.findViewById(R.id.galleryTodoColor)).performItemClick(null, 3, 3);
		((CheckBox) a.findViewById(R.id.chkTodoDone)).setChecked(true);
		// Ticking done strikes through the title at once, before anything is saved.
		assertTrue((a.titleText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		((CheckBox) a.findViewById(R.id.chkTodoDue)).setChecked(true);
		// Ticking due fills the button with today's date. The picker's month counts from 0, so
		// (2031, 4, 6) is 6 May 2031, stored as that day's midnight.
		assertEquals(CalendarUtils.formatDate(Calendar.getInstance()), a.dueButton.getText().toString());
		a.dueButton.performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.getDatePicker().updateDate(2031, 4, 6);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		shadowOf(a).clickMenuItem(R.id.menuSave);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		EventRecord t = todo();
		assertEquals("Buy milk", t.getTitle());
		assertEquals("2 litres", t.getDescription());
		assertEquals(new OptionsStore(ctx).getColors()[3], t.getColor());
		assertEquals(1, t.getDone());
		assertEquals(1, t.getDue());
		assertEquals(CalendarUtils.createCalendar(2031, 4, 6).getTimeInMillis(), t.getDueMillis());

		a = open(t.getId());
		assertEquals("Buy milk", a.titleText.getText().toString());
		assertEquals("2031.5.6", a.dueButton.getText().toString());
		a.dueButton.performClick();
		// Reopened, the picker starts at the stored due date, month 4 counting from 0.
		assertEquals(4, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
		((CheckBox) a.findViewById(R.id.chkTodoDue)).setChecked(false);
		// With due unticked the row stores 0 and the test expects 999999999999999999 as its due
		// time; the empty title saves as the notitle string.
		a.titleText.setText("");
		shadowOf(a).clickMenuItem(R.id.menuSave);
		t = todo();
		assertEquals(ctx.getString(R.string.notitle), t.getTitle());
		assertEquals(0, t.getDue());
		assertEquals(999999999999999999L, t.getDueMillis());

		a = open(t.getId());
		// Delete needs the confirm dialog's positive button; after it the form finishes and no
		// to-do remains.
		shadowOf(a).clickMenuItem(R.id.menuDelete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertTrue(new CalendarDao(ctx).queryTodos(null, null, null).isEmpty());
	}
}
