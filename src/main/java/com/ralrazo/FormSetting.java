package com.ralrazo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts the settings screen. It always returns RESULT_OK, so FormMain redraws its view on return.
 */
public class FormSetting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment(this)).commit();
	}
}
