package com.ralrazo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

class LoadEventsTask extends AsyncTask<Void, Void, Void> {
	
	private ArrayList result;
	final TodoAdapter owner;
	
	LoadEventsTask(final TodoAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			
			result = owner.db.queryTodos(owner.filter, owner.order, owner.page);
			owner.hasMore.set(owner.getCount() < owner.todoCount);
		}
		catch(Exception e) {
			
			result = null;
			Log.d("ZCAL", e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			
			if(this.result == null) {
				
				owner.hasMore.set(false);
				Toast.makeText(owner.context, R.string.errLoading1, Toast.LENGTH_SHORT).show();
			}
			else if(owner.getCount() < owner.todoCount) {
				
				for(Object object : this.result) {
						
					owner.add((EventRecord) object);
				}
			}
			owner.footerView = null;
			owner.notifyDataSetChanged();
		}
		catch(Exception e) {
			
			Log.d("ZCAL", e.toString());
			this.cancel(true);
		}
		super.onPostExecute(result);
	}
}
