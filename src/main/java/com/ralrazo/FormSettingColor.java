/*
 * Lets the user set seven stored colors, each shown as a tappable swatch whose background and tag
 * hold the color. The swatch views are found through int fields named txtColor1 to txtColor7 in
 * CalendarViewIds, read by reflection. The tags are read back and saved only when back is pressed,
 * and a menu item asks before calling ResetColorsClick.
 */
package com.ralrazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class FormSettingColor extends Activity {

    private OptionsStore settings;

    private final int resetItem = 0;

    private void setupColors(){
        this.setContentView(R.layout.formsettingcolor);
        this.getActionBar().setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
        this.settings = new OptionsStore(this);
        int[] colors = this.settings.getColors();
        // Swatch i uses colors[i - 1], so field txtColor1 matches the first array entry.
        for(int i = 1; i <= 7; i++){
            try{
                // getDeclaredField with getInt(null) reads a static int field by its built name
                // and uses it as the view ID; an exception for one index skips only that swatch.
                TextView text = (TextView)this.findViewById(CalendarViewIds.class.getDeclaredField("txtColor" + i).getInt(null));
                text.setBackgroundColor(colors[i - 1]);
                text.setTag(colors[i - 1]);
                text.setOnClickListener(new ColorButtonClick(this, text));
            } catch(Exception e){
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Colors are saved from the swatch tags, not their backgrounds, so the tag has to hold the
        // current color. setColor gets the 1-based index i.
        for(int i = 1; i <= 7; i++){
            try{
                TextView text = (TextView)this.findViewById(CalendarViewIds.class.getDeclaredField("txtColor" + i).getInt(null));
                // The tag is parsed from its string form, so a tag that is not a whole number
                // makes that one swatch be skipped.
                int newColor = Integer.parseInt(text.getTag().toString());
                this.settings.setColor(i, newColor);
            } catch(Exception e){
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupColors();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // resetItem must stay a compile-time constant, because it is used as a case label.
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
            dialog.setTitle(this.getString(R.string.userColor));
            dialog.setMessage(this.getString(R.string.confirmInit));
            // No listener is given for cancel, so cancel only closes the dialog.
            dialog.setPositiveButton(android.R.string.ok, new ResetColorsClick(this));
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
