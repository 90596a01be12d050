/*
 * Runs the main calendar screen, which shows the month, week, year or to-do view picked by the
 * stored style setting and is moved through by swipes and menu items. setup builds the stored
 * settings and a calendar set to today, then either shows the password dialog or builds the view
 * at once. Every later change goes through navigate, which shifts the shared calendar field, swaps
 * the fragment in the frame and rewrites the title. The keyword field holds the current search
 * text, which navigate passes only to the year and to-do fragments. The other activities are
 * started for a result so that this screen can redraw when they finish.
 */
package com.ralrazo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class FormMain extends Activity {

    private Toast exitToast;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPress;
    private float downX;
    private float downY;
    /**
     * Pixels, compared with MotionEvent coordinates, that a finger must move between down and up
     * before it counts as a swipe.
     */
    private final int swipeDistance = 200;
    /**
     * Request code for the settings screen; the add form is started with 0, so onActivityResult
     * can tell the two apart.
     */
    private final int settingsRequest = 1;
    private TextView titleView;
    private FrameLayout fragmentLayout;

    Calendar calendar;
    OptionsStore settings;
    String keyword;

    private void setup(){
        this.lastBackPress = 0;
        this.keyword = "";
        this.exitToast = Toast.makeText(this, R.string.confirmExit, Toast.LENGTH_LONG);
        this.settings = new OptionsStore(this);
        Calendar c = Calendar.getInstance();
        // The calendar is rebuilt from year, month and date alone, through
        // CalendarUtils.createCalendar.
        this.calendar = CalendarUtils.createCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        
        // When a password is set, setupView is not called here; the dialog gets a listener built
        // with this activity instead, so the layout, titleView and fragmentLayout stay unset until
        // something else calls setupView.
        if(this.settings.isUsePassword()){
            PickerDialog d = PickerDialog.newInstance(this.settings.getPassword());
            d.setOnResultListener(new MainNavigationListener(this));
            d.show(getFragmentManager(), "DIALOG");
        } else {
            this.setupView();
        }
    }
    
    final void setupView(){
        this.setContentView(R.layout.formmain);
        android.app.ActionBar actionBar = this.getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.formtitle);
        actionBar.setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // The shared title layout has a lunar date field, which this screen hides.
        this.findViewById(R.id.txtTitleLunar).setVisibility(View.GONE);
        this.titleView = (TextView)this.findViewById(R.id.txtTitle);
        MainDateSetListener dateSetListener = new MainDateSetListener(this);
        this.titleView.setOnClickListener(new DatePickerClickListener(this, dateSetListener));
        this.fragmentLayout = (FrameLayout)this.findViewById(R.id.layFragment);
        this.applyBackground();
        this.navigate(SwipeDirection.NONE);
    }

    private void applyBackground(){
        Drawable image = CalendarUtils.loadDrawable(this.settings.getThemeImage(), this);
        // The stored transparency is a percent and becomes a 0 to 255 alpha by integer arithmetic,
        // for example 40 gives 40 * 255 / 100 = 102.
        image.setAlpha(this.settings.getTransparent() * 255 / 100);
        this.fragmentLayout.setBackgroundDrawable(image);
    }

    /**
     * Uses the same direction to move by a month or year, a week, or a year, depending on the
     * style. NONE redraws at the current date with no animation, and -1 in startAnim marks that no
     * animation is set.
     */
    final void navigate(SwipeDirection direction){
        String title;
        int startAnim = R.animator.push_left_in;
        int endAnim = R.animator.push_left_out;
        CalendarFragment fragment;
        if(this.settings.getStyle() == 0){
            if(direction == SwipeDirection.LEFT){
                calendar.add(Calendar.MONTH, 1);
            } else if(direction == SwipeDirection.RIGHT){
                calendar.add(Calendar.MONTH, -1);
                startAnim = R.animator.push_right_in;
                endAnim = R.animator.push_right_out;
            } else if(direction == SwipeDirection.UP){
                // An UP direction moves back a year in month view; dispatchTouchEvent sends UP
                // when the finger ends more than swipeDistance lower than it started.
                calendar.add(Calendar.YEAR, -1);
                startAnim = R.animator.push_up_in;
                endAnim = R.animator.push_up_out;
            } else if(direction == SwipeDirection.DOWN){
                calendar.add(Calendar.YEAR, 1);
                startAnim = R.animator.push_down_in;
                endAnim = R.animator.push_down_out;
            } else {
                startAnim = -1;
                endAnim = -1;
            }
            fragment = MonthFragment.newInstance(this.calendar);
            // Calendar.MONTH counts from 0, so 1 is added for the title; a MONTH value of 0 shows
            // as ".1".
            title = this.calendar.get(Calendar.YEAR) + "." + (this.calendar.get(Calendar.MONTH) + 1);
        } else if(this.settings.getStyle() == 1){
            if(direction == SwipeDirection.LEFT){
                calendar.add(Calendar.DATE, 7);
            } else if(direction == SwipeDirection.RIGHT){
                calendar.add(Calendar.DATE, -7);
                startAnim = R.animator.push_right_in;
                endAnim = R.animator.push_right_out;
            } else {
                startAnim = -1;
                endAnim = -1;
            }
            fragment = WeekFragment.newInstance(this.calendar, this.settings.getWeek());
            title = this.calendar.get(Calendar.YEAR) + "." + (this.calendar.get(Calendar.MONTH) + 1);
        } else if(this.settings.getStyle() == 2){
            if(direction == SwipeDirection.LEFT){
                calendar.add(Calendar.YEAR, 1);
            } else if(direction == SwipeDirection.RIGHT){
                calendar.add(Calendar.YEAR, -1);
                startAnim = R.animator.push_right_in;
                endAnim = R.animator.push_right_out;
            } else {
                startAnim = -1;
                endAnim = -1;
            }
            fragment = YearFragment.newInstance(this.calendar, this.keyword);
            title = String.valueOf(this.calendar.get(Calendar.YEAR));
            // A non-empty search keyword is added in brackets, for example " (meeting)".
            if(!keyword.equals("")){
                title += " (" + keyword + ")";
            }
        } else { // to-do list: no swiping
            if(direction == SwipeDirection.NONE){
                fragment = TodoFragment.newInstance(this.calendar, this.keyword);
                title = this.getString(R.string.todo);
                if(!keyword.equals("")){
                    title += " (" + keyword + ")";
                }
                startAnim = -1;
                endAnim = -1;
            } else {
                // In the to-do view any swipe leaves the screen unchanged, but dispatchTouchEvent
                // still returns true and consumes the event.
                return;
            }
        }
        FragmentTransaction t = this.getFragmentManager().beginTransaction();
        if(startAnim > -1){
            t.setCustomAnimations(startAnim, endAnim);
        }
        // replace drops whatever fragment the frame held, so only one view fragment is shown at a
        // time.
        t.replace(this.fragmentLayout.getId(), fragment);
        t.commit();
        this.titleView.setText(title);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Only the points where the finger goes down and comes up are compared; the moves in
        // between are ignored.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.downX = event.getX();
            this.downY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            float upX = event.getX();
            float upY = event.getY();
            // A rightward drag of more than 200 pixels makes downX - upX fall below -200 and goes
            // to the previous period. Horizontal tests come first, so a diagonal swipe past both
            // limits counts as horizontal.
            if(this.downX - upX < -this.swipeDistance){
                this.navigate(SwipeDirection.RIGHT);
                // Returning true keeps the up event from the child views, so a swipe does not also
                // act as a tap.
                return true;
            } else if(this.downX - upX > this.swipeDistance){
                this.navigate(SwipeDirection.LEFT);
                return true;
            } else if(this.settings.getStyle() == 0 && this.downY - upY < -this.swipeDistance){
                this.navigate(SwipeDirection.UP);
                return true;
            } else if(this.settings.getStyle() == 0 && this.downY - upY > this.swipeDistance){
                this.navigate(SwipeDirection.DOWN);
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The background is reloaded after the settings screen whatever its result code.
        if (requestCode == this.settingsRequest) {
            this.applyBackground();
        }
        // Any RESULT_OK, from the add form or from settings, redraws the current view in place.
        if(resultCode == RESULT_OK){
            this.navigate(SwipeDirection.NONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the one that showed the toast closes the screen. Since
        // lastBackPress starts at 0, the first press only shows the toast.
        if(this.lastBackPress + 2000L > System.currentTimeMillis()){
            super.onBackPressed();
        } else {
            this.exitToast.show();
            this.lastBackPress = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.title, menu);
        MenuItem searchItem = menu.findItem(R.id.menuSearch);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchItem));
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
        // The toast is cancelled so it does not stay on screen after the activity is gone, and
        // widgets are refreshed on the way out.
        this.exitToast.cancel();
        new WidgetUpdater(this).updateAllWidgets();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search keyword is cleared for every menu item, including unhandled ones, so the next
        // redraw has no keyword in its title.
        this.keyword = "";
        boolean res = true;
        Intent intent;
        switch(item.getItemId()){
        case R.id.menuAdd:
            // Styles 0 to 2 open the event form for the shown date, with ID -1 meaning a new entry
            // and MONTH sent as 1 to 12; the to-do style opens the to-do form with only ID -1.
            if(this.settings.getStyle() < 3){
                intent = new Intent(this,FormSchTab.class);
                intent.putExtra("ID", -1);
                intent.putExtra("ANNY_YN", 0);
                intent.putExtra("YEAR", this.calendar.get(Calendar.YEAR));
                intent.putExtra("MONTH", this.calendar.get(Calendar.MONTH) + 1);
                intent.putExtra("DATE", this.calendar.get(Calendar.DATE));
            } else{
                intent = new Intent(this, FormTodoNew.class);
                intent.putExtra("ID", -1);
            }
            this.startActivityForResult(intent, 0);
            break;
        case R.id.menuToday:
            Calendar c = Calendar.getInstance();
            this.calendar = CalendarUtils.createCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            this.navigate(SwipeDirection.NONE);
            break;
        case R.id.menuMonth:
            // Month and week redraw only when the style actually changes, while year and to-do
            // always redraw, which also clears a search shown in their title.
            if(this.settings.getStyle() != 0){
                this.settings.setStyle(0);
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again so the Today item
                // matches the new style.
                this.invalidateOptionsMenu();
                this.navigate(SwipeDirection.NONE);
            }
            break;
        case R.id.menuWeek:
            if(this.settings.getStyle() != 1){
                this.settings.setStyle(1);
                this.invalidateOptionsMenu();
                this.navigate(SwipeDirection.NONE);
            }
            break;
        case R.id.menuYear:
            this.settings.setStyle(2);
            this.invalidateOptionsMenu();
            this.navigate(SwipeDirection.NONE);
            break;
        case R.id.menuTodo:
            this.settings.setStyle(3);
            this.invalidateOptionsMenu();
            this.navigate(SwipeDirection.NONE);
            break;
        case R.id.menuSetting:
            intent = new Intent(this, FormSetting.class);
            this.startActivityForResult(intent, this.settingsRequest);
            break;
        default:
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem todayItem = menu.findItem(R.id.menuToday);
        // Today is shown in the calendar styles 0 to 2 and hidden in the to-do style.
        if(this.settings.getStyle() < 3){
            todayItem.setVisible(true);
        } else{
            todayItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

}
