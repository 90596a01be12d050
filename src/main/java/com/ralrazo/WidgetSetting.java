/*
 * Configures one home-screen widget. It resolves the widget ID, loads that widget's WidgetPrefs
 * into the form, and on Save writes the form back, redraws the widget, schedules the daily update
 * and returns RESULT_OK with the ID. Each color swatch keeps its int color in its tag. The preview
 * image keeps the background value in its tag, either a color number or an image URI string, and
 * that value is what gets saved. Picking an image comes back through onActivityResult with request
 * code 1.
 */
package com.ralrazo;

import android.app.ActionBar;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class WidgetSetting extends Activity {

	/**
	 * The field defaults to 0, which equals INVALID_APPWIDGET_ID, until the extras or the intent
	 * data supply an ID.
	 */
	private int widgetId;

	private int widthCells;
	private int heightCells;
	private Spinner styleSpinner;
	RadioButton backColorRadio;
	private RadioButton backImageRadio;
	TextView transparencyText;
	private SeekBar transparencySeek;
	ImageView previewImage;
	private ImageView generalImage;
	ImageView todayImage;
	private ImageView holidayImage;
	private ImageView satdayImage;
	private Switch ignoreColorSwitch;
	private Switch borderSwitch;
	private Spinner fontSizeSpinner;

	private WidgetPrefs prefs;

	private void setupViews() {
		setContentView(R.layout.widgetconfigure);
		ActionBar actionBar = getActionBar();

		actionBar.setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// Without the widget id in the extras, take it from the intent data.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			Uri data = intent.getData();
			// The last path segment of the intent data must be the numeric widget ID.
			widgetId = Integer.parseInt(data.getLastPathSegment());
		}
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		AppWidgetProviderInfo widget = manager.getAppWidgetInfo(widgetId);

		// The provider label is used as the screen title and also holds the widget size.
		String label = widget.label;
		setTitle(label);

		// Single digits at positions 11 and 13 of the label are read as width and height; they are
		// stored only on Save.
		widthCells = Integer.parseInt(label.substring(11, 12));
		heightCells = Integer.parseInt(label.substring(13, 14));

		// find all views
		styleSpinner = (Spinner) this.findViewById(R.id.spinWidget);

		backColorRadio = (RadioButton) this.findViewById(R.id.rdoWidgetBack1);
		backImageRadio = (RadioButton) this.findViewById(R.id.rdoWidgetBack2);

		transparencyText = (TextView) this.findViewById(R.id.txtTrans);
		transparencySeek = (SeekBar) this.findViewById(R.id.seekTrans);
		previewImage = (ImageView) this.findViewById(R.id.imgPreview);

		generalImage = (ImageView) this.findViewById(R.id.imgGeneral);
		todayImage = (ImageView) this.findViewById(R.id.imgTodayBack);
		holidayImage = (ImageView) this.findViewById(R.id.imgHoliday);
		satdayImage = (ImageView) this.findViewById(R.id.imgSatday);
		ignoreColorSwitch = (Switch) this.findViewById(R.id.switchIgnoreColor);

		borderSwitch = (Switch) this.findViewById(R.id.switchBorder);
		fontSizeSpinner = (Spinner) this.findViewById(R.id.spinFontSize);

		// setup prefs
		prefs = new WidgetPrefs(this, widgetId);

		// setup listeners
		IconPickClickListener pickerListener = new IconPickClickListener(this);
		// One listener serves both radio buttons and the preview, switching between a color
		// background and an image background.
		backColorRadio.setOnClickListener(pickerListener);
		backImageRadio.setOnClickListener(pickerListener);
		previewImage.setOnClickListener(pickerListener);

		ColorPickClickListener3 generalClickListener = new ColorPickClickListener3(this);
		// setPreviewColor also stores the color in the tag, which Save parses back.
		setPreviewColor(generalImage, prefs.getGeneralColor());
		setPreviewColor(todayImage, prefs.getTodayColor());
		setPreviewColor(holidayImage, prefs.getHolidayColor());
		setPreviewColor(satdayImage, prefs.getSaturdayColor());

		generalImage.setOnClickListener(generalClickListener);
		todayImage.setOnClickListener(generalClickListener);
		holidayImage.setOnClickListener(generalClickListener);
		satdayImage.setOnClickListener(generalClickListener);

		// Display settings
		transparencySeek.setOnSeekBarChangeListener(new AlphaSeekBarListener2(this));

		// Starting values, set before the saved transparency is put on the seek bar below.
		transparencyText.setText("0%");
		previewImage.setAlpha(0);

		previewImage.setImageDrawable(CalendarUtils.loadDrawable(prefs.getBackColor(), this, 60,
				90));
		// The tag keeps the raw background value, a color number or an image URI string, and Save
		// writes it back unchanged.
		previewImage.setTag(prefs.getBackColor());

		try {
			// Check if back color is saved or back image is saved
			Integer.parseInt(prefs.getBackColor());
			backColorRadio.setChecked(true);
		} catch (Exception e) {
			backImageRadio.setChecked(true);
		}

		transparencySeek.setProgress(prefs.getTransparent());

		ignoreColorSwitch.setChecked(prefs.isIgnoreColor());
		borderSwitch.setChecked(prefs.isShowBorder());
		// Font size is stored as twice the spinner position, so a saved size of 6 selects position
		// 3 and Save writes 3 * 2 = 6 back.
		fontSizeSpinner.setSelection(prefs.getFontSize() / 2);
		styleSpinner.setSelection(prefs.getWidgetType());
	}

	/**
	 * The tag is the value Save reads; the drawable is only the visible swatch.
	 */
	final void setPreviewColor(ImageView imageView, int color) {
		imageView.setImageDrawable(new ColorDrawable(color));
		imageView.setTag(color);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// Request 1 is the image pick. Its URI becomes both the thumbnail and the preview's
			// tag, replacing any color.
			case 1:
				Drawable drawable = CalendarUtils.loadUriDrawable(data.getData(), this, 60, 90);
				previewImage.setImageDrawable(drawable);
				previewImage.setTag(data.getData().toString());
				break;
			default:
				break;
			}
			break;

		case Activity.RESULT_CANCELED:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ID 0 is the one onOptionsItemSelected treats as Save.
		MenuItem mi = menu.add(Menu.NONE, 0, Menu.NONE, R.string.save);
		mi.setIcon(R.drawable.ic_action_accept);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case 0:
			prefs.setWidgetType(styleSpinner.getSelectedItemPosition());
			prefs.setWidthCells(widthCells);
			prefs.setHeightCells(heightCells);

			prefs.setTransparent(transparencySeek.getProgress());
			// Stored as a string because the tag may hold a color or a URI.
			prefs.setBackColor(previewImage.getTag().toString());
			prefs.setIgnoreColor(ignoreColorSwitch.isChecked());

			prefs.setGeneralColor(Integer.parseInt(generalImage.getTag().toString()));
			prefs.setTodayColor(Integer.parseInt(todayImage.getTag().toString()));
			prefs.setHolidayColor(Integer.parseInt(holidayImage.getTag().toString()));
			prefs.setSaturdayColor(Integer.parseInt(satdayImage.getTag().toString()));

			prefs.setShowBorder(borderSwitch.isChecked());
			prefs.setFontSize(fontSizeSpinner.getSelectedItemPosition() * 2);

			WidgetUpdater widgetUpdater = new WidgetUpdater(this);
			// Prefs are written first so the redraw uses the new values.
			widgetUpdater.updateWidget(widgetId);

			// The daily update is scheduled each time a widget is configured.
			new RecurrenceCalculator().scheduleDailyUpdate(this);

			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			// The result intent carries the widget ID back to the host along with RESULT_OK.
			setResult(Activity.RESULT_OK, resultValue);

			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
}
