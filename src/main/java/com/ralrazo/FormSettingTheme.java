/*
 * Edits the theme: background image, background transparency, four text colors and font size, on
 * the widget configure layout with the widget-only controls hidden. Each chosen value is kept in a
 * view tag or widget state while the screen is open, and onBackPressed writes them all to
 * OptionsStore at once. The picked image comes back through onActivityResult with request code 1
 * and replaces the preview and its tag. A menu item confirms a reset through ResetThemeClick.
 */
package com.ralrazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class FormSettingTheme extends Activity {

    private OptionsStore settings;
    RadioButton rdoWidgetBack1;
    private RadioButton rdoWidgetBack2;
    TextView txtTrans;
    SeekBar seekTrans;
    ImageView imgPreview, imgGeneral, imgToday, imgHoliday, imgSatday;
    Spinner spinFontSize;

    private final int resetItem = 0;

    /**
     * All four color images share one click listener, and so do both background radio buttons and
     * the preview.
     */
    private void setupViews(){
        this.setContentView(com.ralrazo.R.layout.widgetconfigure);
        this.getActionBar().setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
        this.settings = new OptionsStore(this);
        this.findViewById(com.ralrazo.R.id.lblWidget).setVisibility(View.GONE);
        this.findViewById(com.ralrazo.R.id.spinWidget).setVisibility(View.GONE);
        this.findViewById(com.ralrazo.R.id.switchBorder).setVisibility(View.GONE);
        this.findViewById(com.ralrazo.R.id.lblBorder).setVisibility(View.GONE);
        this.findViewById(com.ralrazo.R.id.switchIgnoreColor).setVisibility(View.GONE);
        this.findViewById(com.ralrazo.R.id.lblIgnore).setVisibility(View.GONE);
        this.rdoWidgetBack1 = (RadioButton)this.findViewById(R.id.rdoWidgetBack1);
        this.rdoWidgetBack2 = (RadioButton)this.findViewById(R.id.rdoWidgetBack2);
        this.txtTrans = (TextView)this.findViewById(R.id.txtTrans);
        this.seekTrans = (SeekBar)this.findViewById(R.id.seekTrans);
        this.imgPreview = (ImageView)this.findViewById(R.id.imgPreview);
        this.imgGeneral = (ImageView)this.findViewById(R.id.imgGeneral);
        this.imgToday = (ImageView)this.findViewById(R.id.imgTodayBack);
        this.imgHoliday = (ImageView)this.findViewById(R.id.imgHoliday);
        this.imgSatday = (ImageView)this.findViewById(R.id.imgSatday);
        this.spinFontSize = (Spinner)this.findViewById(R.id.spinFontSize);

        ImagePickClick imgClick = new ImagePickClick(this);
        this.rdoWidgetBack1.setOnClickListener(imgClick);
        this.rdoWidgetBack2.setOnClickListener(imgClick);
        this.imgPreview.setOnClickListener(imgClick);

        ColorSwatchClick colClick = new ColorSwatchClick(this);
        this.setColorPreview(this.imgGeneral, this.settings.getGeneralColor());
        this.setColorPreview(this.imgToday, this.settings.getTodayColor());
        this.setColorPreview(this.imgHoliday, this.settings.getHolidayColor());
        this.setColorPreview(this.imgSatday, this.settings.getSaturdayColor());
        this.imgGeneral.setOnClickListener(colClick);
        this.imgToday.setOnClickListener(colClick);
        this.imgHoliday.setOnClickListener(colClick);
        this.imgSatday.setOnClickListener(colClick);

        this.seekTrans.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        this.txtTrans.setText("0%");

        // The preview's alpha starts at 0, and the seek bar's progress is set after its listener
        // is attached, so a change made by setProgress below reaches AlphaSeekBarListener.
        this.imgPreview.setAlpha(0);
        this.imgPreview.setImageDrawable(CalendarUtils.loadDrawable(this.settings.getThemeImage(), this, 60, 90));
        // The tag holds the stored theme image string, and onBackPressed saves it back;
        // onActivityResult replaces it with a picked image's URI text.
        this.imgPreview.setTag(this.settings.getThemeImage());
        // a numeric value means a built-in background, anything else a picked image
        try{
            Integer.parseInt(this.settings.getThemeImage());
            this.rdoWidgetBack1.setChecked(true);
        } catch(Exception e){
            this.rdoWidgetBack2.setChecked(true);
        }
        this.seekTrans.setProgress(this.settings.getTransparent());

        // Spinner positions and font sizes differ by a factor of two, so a stored size of 6
        // selects position 3 and position 3 saves 6 again.
        this.spinFontSize.setSelection(this.settings.getFontSize() / 2);
    }

    /**
     * The color is kept both as the drawable shown and as the tag, because onBackPressed reads the
     * tag.
     */
    final void setColorPreview(ImageView imgView, int color){
        imgView.setImageDrawable(new ColorDrawable(color));
        imgView.setTag(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; the preview is loaded at 60 by
        // 90 like the initial one.
        if(resultCode == RESULT_OK && requestCode == 1){
            Drawable d = CalendarUtils.loadUriDrawable(data.getData(), this, 60, 90);
            this.imgPreview.setImageDrawable(d);
            this.imgPreview.setTag(data.getData().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Saving happens only on back, so settings changed here are written only when the screen
        // is left by back.
        this.settings.setTransparent(this.seekTrans.getProgress());
        this.settings.setThemeImage(this.imgPreview.getTag().toString());
        // Each color tag is parsed from its string form, so every tag must hold a whole number.
        this.settings.setGeneralColor(Integer.parseInt(this.imgGeneral.getTag().toString()));
        this.settings.setTodayColor(Integer.parseInt(this.imgToday.getTag().toString()));
        this.settings.setHolidayColor(Integer.parseInt(this.imgHoliday.getTag().toString()));
        this.settings.setSaturdayColor(Integer.parseInt(this.imgSatday.getTag().toString()));
        this.settings.setFontSize(this.spinFontSize.getSelectedItemPosition() * 2);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // resetItem must stay a compile-time constant for the case label.
        MenuItem btnInit = menu.add(Menu.NONE, this.resetItem, Menu.NONE, R.string.init);
        btnInit.setIcon(R.drawable.ic_action_undo);
        btnInit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()){
        case resetItem:
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(this.getString(R.string.theme));
            dialog.setMessage(this.getString(R.string.confirmInit));
            dialog.setPositiveButton(android.R.string.ok, new ResetThemeClick(this));
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
