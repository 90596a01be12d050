package com.ralrazo;

class TodoRefreshCallback implements Callback {

	final TodoFragment fragment;

	TodoRefreshCallback (TodoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDone () {
		fragment.reloadList();
	}

}
