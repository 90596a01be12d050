package com.ralrazo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TodoItemClickListener implements AdapterView.OnItemClickListener {

	final TodoFragment fragment;

	TodoItemClickListener (TodoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		Intent todoForm = new Intent(fragment.getActivity(), FormTodoNew.class);
		// CLEAR_TOP closes any activities above an existing form instance in the task instead of
		// stacking another one.
		todoForm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		todoForm.putExtra("ID", Integer.parseInt(view.getTag().toString()));
		fragment.getActivity().startActivityForResult(todoForm, 1);
	}

}
