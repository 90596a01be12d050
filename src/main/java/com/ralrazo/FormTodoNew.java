/*
 * Edits one to-do: initViews reads the ID extra, builds the form, and either sets defaults for a
 * new item (ID -1) or fills the fields from the stored record. The color button's tag holds the
 * chosen color and the due button's text holds the due date, and saveTodo reads both back, so they
 * are the form's shared state. Saving packs the fields into an EventRecord, inserts or updates it
 * through CalendarDao, returns RESULT_OK and closes. Back returns RESULT_CANCELED. The menu hides
 * Delete for a new item, and Delete asks for confirmation first.
 */
package com.ralrazo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

public class FormTodoNew extends Activity {
	int todoId;
	CalendarDao db;
	EditText titleText;
	private EditText descText;
	private CheckBox doneCheck;
	private CheckBox dueCheck;
	Button dueButton;
	ImageButton colorButton;
	private Gallery colorGallery;

	private void initViews() {
		Intent intent = this.getIntent();
		// -1 marks a new to-do; any other value is the stored row to load and later update.
		todoId = intent.getIntExtra("ID", -1);
		db = new CalendarDao(this);

		ActionBar actionBar = this.getActionBar();
		actionBar.setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.formtitle);
		findViewById(R.id.txtTitleLunar).setVisibility(View.GONE);
		TextView txttitle = (TextView) findViewById(R.id.txtTitle);
		txttitle.setText(getString(R.string.todo));

		this.setContentView(R.layout.formtodonew);

		titleText = (EditText) findViewById(R.id.txtTodoTitle);
		descText = (EditText) findViewById(R.id.txtTodoDesc);

		doneCheck = (CheckBox) findViewById(R.id.chkTodoDone);
		dueCheck = (CheckBox) findViewById(R.id.chkTodoDue);
		dueButton = (Button) findViewById(R.id.btnTodoDue);

		// color views
		colorButton = (ImageButton) findViewById(R.id.btnTodoColor);
		colorGallery = (Gallery) findViewById(R.id.galleryTodoColor);
		// The adapter's items are boxed int colors, so position 0 below gives the default color.
		colorGallery.setAdapter(new ColorGalleryAdapter(this));

		doneCheck.setOnCheckedChangeListener(new StrikeThroughListener(this));
		dueCheck.setOnCheckedChangeListener(new DueDateToggleListener(this));

		// date listeners
		DueDateSetListener startListener = new DueDateSetListener(this);
		DueDatePickerClickListener dueDateClickListener = new DueDatePickerClickListener(
				this, startListener);
		dueButton.setOnClickListener(dueDateClickListener);

		// color listeners
		ColorPickClickListener2 colorClickListener = new ColorPickClickListener2(
				this);
		colorButton.setOnClickListener(colorClickListener);
		colorGallery.setOnItemClickListener(new ColorGridItemClickListener(this));

		// load todo
		if (todoId == -1) {
			// getItemAtPosition returns a boxed Integer, so toString and parseInt recover the int
			// color. The same int becomes the title text color, the button's tag and the button's
			// swatch.
			int color = Integer.parseInt(colorGallery.getItemAtPosition(0)
					.toString()); 
			titleText.setTextColor(color);
			colorButton.setTag(color);
			colorButton
					.setImageDrawable(new ColorDrawable(color));
			// With no due date the button is disabled and blank. saveTodo only parses its text
			// when the due box is checked.
			dueButton.setEnabled(false);
			dueButton.setText("");
		} else {
			// Fetches the row by ID and uses the first result.
			EventRecord event = db.queryTodos("ID=" + todoId, null, null).get(0);
			titleText.setText(event.getTitle());
			descText.setText(event.getDescription());
			int color = event.getColor();
			titleText.setTextColor(color);
			colorButton.setTag(color);
			colorButton.setImageDrawable(new ColorDrawable(color));
			doneCheck.setChecked(event.getDone() == 1);
			dueCheck.setChecked(event.getDue() == 1);

			// Due text is shown only when the due flag is 1, so this is the one case where
			// parseDate later gets a non-empty string.
			if (event.getDue() == 1) {
				dueButton.setEnabled(true);
				dueButton.setText(CalendarUtils.formatDate(event
						.getDueMillis()));
			} else {
				dueButton.setEnabled(false);
				dueButton.setText("");
			}
		}

	}

	/**
	 * Reads only the first line of the text, then splits it on dots into year, month and day,
	 * with the month 1-based as displayed; callers subtract 1 for Calendar. An empty string
	 * returns three zeros, and text without three numeric parts throws.
	 */
	final int[] parseDate(String str) {
		int[] result = new int[3];
		if (!str.equals("")) {
			String trimmed = str.split("\n")[0];
			String[] splitted = trimmed.split("\\.");
			int year = Integer.parseInt(splitted[0]);
			int month = Integer.parseInt(splitted[1]);
			int day = Integer.parseInt(splitted[2]);

			result[0] = year;
			result[1] = month;
			result[2] = day;
		}

		return result;
	}

	private void saveTodo() {
		EventRecord event = new EventRecord();
		// An ID of -1 marks a new record, matching the insert branch below.
		event.setId(todoId);
		event.setDone(doneCheck.isChecked() ? 1 : 0);
		event.setTitle(titleText.getText().toString().trim());
		event.setDescription(descText.getText().toString().trim());
		event.setDue(dueCheck.isChecked() ? 1 : 0);
		// The registration time is the time of this save.
		event.setRegMillis(Calendar.getInstance().getTimeInMillis());
		// The tag was set as an int color, so its string form parses back to the same value.
		event.setColor(Integer.parseInt(colorButton.getTag().toString()));

		if (dueCheck.isChecked()) {
			int[] parsed = parseDate(dueButton.getText().toString());
			// The month is shifted to 0-based here because parseDate returns the displayed month.
			Calendar calendar = CalendarUtils.createCalendar(parsed[0],
					parsed[1] - 1, parsed[2]);
			event.setDueMillis(calendar.getTimeInMillis());
		} else {
			// An unchecked due box stores a fixed very large value instead of a parsed date.
			event.setDueMillis(999999999999999999L);
		}

		// Checked after trimming, so a title of only spaces also gets the default label.
		if (event.getTitle().equals("")) {
			event.setTitle(getString(R.string.notitle));
		}

		if (todoId == -1) {
			db.insertTodo(event);
		} else {
			db.updateTodo(event);
		}

		// RESULT_OK tells the caller something was saved, while onBackPressed reports
		// RESULT_CANCELED.
		this.setResult(Activity.RESULT_OK);

		this.finish();
	}

	private void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.confirmDel)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new SaveClickListener(this))
				.setNegativeButton(android.R.string.no,
						new CancelClickListener(this));

		AlertDialog alert = builder.create();
		alert.setTitle(R.string.delete);
		alert.show();
	}

	@Override
	public void onBackPressed() {
		this.setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.titleschnew, menu);

		if (todoId < 0) {
			menu.findItem(R.id.menuDelete).setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.menuSave:
			saveTodo();
			break;

		case R.id.menuDelete:
			confirmDelete();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
