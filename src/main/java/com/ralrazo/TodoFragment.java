package com.ralrazo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.Calendar;

public class TodoFragment extends CalendarFragment {

	/**
	 * 0 orders by registration date, 1 by due date then title, and 2 by title then due date; the
	 * default is 1.
	 */
	static int sortMode = 1;
	static boolean showDone = false;

	private String keyword;
	private ListView listView;

	/**
	 * keyword must not be null, because reloadList calls equals on it; an empty keyword matches
	 * every non-empty title.
	 */
	protected static TodoFragment newInstance (Calendar day, String keyword) {
		TodoFragment frag = new TodoFragment();
		frag.date = day;
		frag.keyword = keyword;
		return frag;
	}

	private void setupViews (View view) {
		((ImageButton) view.findViewById(R.id.btnTodoSort)).setOnClickListener(new SortButtonClickListener(this));
		CheckBox chk = (CheckBox) view.findViewById(R.id.chkTodoShowDone);
		// The box is set before its listener is attached, so restoring the saved state does not
		// trigger an extra reload.
		chk.setChecked(showDone);
		chk.setOnCheckedChangeListener(new DoneCheckChangeListener(this));

		listView = (ListView) view.findViewById(R.id.lstTodo);
		listView.setOnItemClickListener(new TodoItemClickListener(this));

		// This must run after listView is assigned, because reloadList sets its adapter.
		reloadList();
	}

	final void reloadList () {
		// single quotes are doubled so the keyword stays inside the SQL literal
		String filter = !keyword.equals("") ? "TITLE LIKE '%" + keyword.replace("'", "''") + "%'" : "TITLE <> ''";
		// When done items are hidden, only rows with DONE_YN=0 remain.
		if (!showDone) {
			filter += "AND DONE_YN=0";
		}

		String sort = "";
		switch (sortMode) {
		case 0:
			sort = "REGDATE";
			break;
		case 1:
			sort = "DUEDATE, TITLE";
			break;
		case 2:
			sort = "TITLE, DUEDATE";
			break;
		}
		TodoAdapter adapter = new TodoAdapter(getActivity(), showDone, R.layout.formtodorow, R.layout.formtodopending, filter, sort);
		adapter.setLoadListener(new TodoRefreshCallback(this));
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup cnt, Bundle state) {
		View view = inflater.inflate(R.layout.formtodo, cnt, false);
		setupViews(view);
		return view;
	}
}
