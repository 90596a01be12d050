package com.ralrazo;

import android.app.Activity;
import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {

	final FormTodoNew activity;

	SaveClickListener (FormTodoNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.db.deleteTodo(activity.todoId);
		// The result is set before finish so that the starting activity receives it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
