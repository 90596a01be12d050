package com.ralrazo;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class TodoCheckClickListener implements View.OnClickListener {

	final TodoAdapter adapter;
	private final CheckBox checkBox;
	private final TextView titleView;
	private final EventRecord todo;

	TodoCheckClickListener (TodoAdapter adapter, CheckBox checkBox, TextView titleView, EventRecord todo) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.titleView = titleView;
		this.todo = todo;
	}

	@Override
	public void onClick (View v) {
		boolean checked = checkBox.isChecked();
		if (checked) {
			titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// 1 is done and 0 is not.
		todo.setDone(checked ? 1 : 0);
		adapter.db.updateTodo(todo);
		// Reloads only when done items are left out and one was just checked, and only when a
		// listener is set.
		if (!adapter.showDone && checked && adapter.loadListener != null) {
			adapter.loadListener.onDone();
		}
	}

}
