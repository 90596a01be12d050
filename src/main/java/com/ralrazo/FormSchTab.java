/*
 * Shows the form for adding or editing a calendar entry, with the date from the launching intent
 * in the title as both a solar and a lunar date. A positive ID loads the form fragment for that
 * entry directly, while any other ID shows Event and Anniversary tabs, each with its own tab
 * listener. Save and delete in the menu go to whatever EventFormFragment sits in the tab
 * container, and leaving the screen resets the next alarm.
 */
package com.ralrazo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class FormSchTab extends Activity{

    private int eventId;
    private int annyFlag;
    private int year;
    private int month;
    private int day;

    @Override
    public void onBackPressed() {
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupContent();
    }

    private void setupContent(){
        // The extras default to -1, except ANNY_YN, which defaults to 0; MONTH arrives as 1 to 12.
        this.eventId = this.getIntent().getIntExtra("ID", -1);
        this.annyFlag = this.getIntent().getIntExtra("ANNY_YN", 0);
        this.year = this.getIntent().getIntExtra("YEAR", -1);
        this.month = this.getIntent().getIntExtra("MONTH", -1);
        this.day = this.getIntent().getIntExtra("DATE", -1);

        ActionBar actionBar = this.getActionBar();
        actionBar.setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.formtitle);
        // The lunar conversion takes a month counted from 0, so 1 is subtracted; dd[1] and dd[2]
        // are shown as the lunar month and day.
        int dd[] = LunarCalendar.toLunarFieldsFromSolar(this.year, this.month - 1, this.day);
        ((TextView)this.findViewById(R.id.txtTitleLunar)).setText(" (" + getString(R.string.lunarShort) + " " + dd[1] + "." + dd[2] + ")");
        ((TextView)this.findViewById(R.id.txtTitle)).setText(this.year + " . " + this.month + " . " + this.day);

        this.setContentView(R.layout.formschtab);
        // An ID above 0 edits that entry without tabs; 0 or a negative ID shows the two tabs,
        // whose listeners get flag 0 for an event and 1 for an anniversary.
        if(this.eventId > 0){
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            ft.add(R.id.layTabContainer, EventFormFragment.newInstance(eventId, annyFlag, year, month, day));
            ft.commit();
        } else{
            ActionBar.Tab tab1 = actionBar.newTab().setText(R.string.event)
            .setTabListener(new FormSchTabListener(this, this, this.getString(R.string.event), this.eventId, 0, this.year, this.month, this.day));
            ActionBar.Tab tab2 = actionBar.newTab().setText(R.string.anniversary)
            .setTabListener(new FormSchTabListener(this, this, this.getString(R.string.anniversary), this.eventId, 1, this.year, this.month, this.day));
            actionBar.addTab(tab1);
            actionBar.addTab(tab2);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.titleschnew, menu);
        // Delete is hidden only for a negative ID, so an ID of 0 still shows it.
        if (this.eventId < 0) {
            menu.findItem(R.id.menuDelete).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        RecurrenceCalculator recCal = new RecurrenceCalculator();
        // The next alarm is worked out again whenever this screen is destroyed, whether or not
        // anything was saved.
        recCal.setNextAlarm(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu acts on the fragment currently in the tab container, which must be an
        // EventFormFragment for the cast to pass.
        EventFormFragment form = (EventFormFragment)getFragmentManager().findFragmentById(R.id.layTabContainer);
        boolean result = true;
        switch (item.getItemId()) {
        case R.id.menuSave:
            form.saveEvent();
            break;
        case R.id.menuDelete:
            form.confirmDelete();
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
