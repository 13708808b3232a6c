/*
 * Lists the interval programmes from the database and keeps one chosen. The chosen row's id lives
 * in the Hotbit prefs as intervalItemid and is pushed to the service whenever it is picked or
 * edited. Delete mode is shared with IntervalListActionModeCallback through the package fields
 * actionMode, deleteConfirmItem and deleteMenuItem. The adapter holds the checks and the radio
 * position. refreshList rereads the cursor each time rows are added, edited or removed.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.adapter.IntervalListAdapter;
import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.util.HeartRateConstants;

/**
 * The interval programmes. Tapping a row chooses it: its id is kept as intervalItemid and the
 * service loads it. The options menu adds a programme or deletes checked ones in an action mode.
 */
public class IntervalList extends Activity implements AdapterView.OnItemClickListener,
HeartRateConstants {

	/**
	 * Set by IntervalListServiceConnection; onItemClick and onActivityResult use it directly, so
	 * they expect the connection to be up.
	 */
	RemoteService service;
	private ServiceConnection serviceConnection = new IntervalListServiceConnection(this);
	RemoteServiceCallback callback = new IntervalListCallback(this);
	private BroadcastReceiver finishReceiver;

	IntervalListAdapter adapter;
	private HotbitDBAdapter dbAdapter;
	private SharedPreferences pref;

	Menu actionMenu;
	ActionMode actionMode;
	/**
	 * Enabled while setChecked reports a checked row, so a confirm needs at least one check.
	 */
	MenuItem deleteConfirmItem;
	/**
	 * Hidden during delete mode; it shows only while more than two programmes exist.
	 */
	MenuItem deleteMenuItem;

	/**
	 * Leaves delete mode and reloads the rows, which clears every check.
	 */
	final void finishDeleteMode() {
		adapter.removeDeletemode();
		refreshList();
	}

	/**
	 * Reloads the programmes and marks the row of the chosen one (intervalItemid, 1 by default).
	 */
	private void refreshList() {
		Cursor cursor = dbAdapter.getInterval_DBList();
		// With nothing chosen yet the default is 1, so the row whose _id is 1 is marked on a first
		// run.
		long chosenId = pref.getLong("intervalItemid", 1l);
		// Walks the whole cursor and leaves it after its last row. The adapter positions the
		// cursor itself when it draws, so the position left here does not matter. If no _id
		// matches, no row is newly marked.
		while (cursor.moveToNext()) {
			if (cursor.getLong(cursor.getColumnIndex("_id")) == chosenId)
				adapter.setRadioButton(cursor.getPosition());
		}
		// changeCursor closes the cursor it replaces, so each reload does not keep the old one
		// open.
		adapter.changeCursor(cursor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interval_list);
		bindService(new Intent("com.syrotra.hotbit.startservice"), serviceConnection,
				Context.BIND_AUTO_CREATE);

		dbAdapter = HotbitDBAdapter.getInstance(this);
		pref = getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
		// The adapter needs a cursor to be built; refreshList right after replaces it with one
		// whose chosen row is marked.
		adapter = new IntervalListAdapter(this, dbAdapter.getInterval_DBList(), false);
		refreshList();

		ListView listView = (ListView) findViewById(R.id.interval_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		finishReceiver = new IntervalListFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.syrotra.hotbit.activityfinish");
		intentFilter.addAction("com.syrotra.hotbit.exit");
		// Either action reaches IntervalListFinishReceiver; the receiver is unregistered in
		// onDestroy.
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if (service != null)
				service.unregisterCallback(callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// onCreate always binds, so the unbind needs no guard.
		unbindService(serviceConnection);
		unregisterReceiver(finishReceiver);
	}

	/**
	 * In delete mode a tap toggles the row's check where a check box shows; otherwise it chooses
	 * the programme.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.getDeletemode()) {
			// Rows without a visible check box cannot be checked. In delete mode a tap never
			// chooses a programme.
			if (view.findViewById(R.id.delete_check).getVisibility() == View.VISIBLE)
				deleteConfirmItem.setEnabled(adapter.setChecked(view, position));
			return;
		}

		// The radio mark moves at once; notifyDataSetChanged redraws the rows so the old mark
		// clears.
		adapter.setRadioButton(position);
		adapter.notifyDataSetChanged();
		// id is the row's _id from the cursor, the same value refreshList compares. commit writes
		// it before the service is told.
		pref.edit().putLong("intervalItemid", id).commit();
		try {
			service.setIntervalData(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.interval_list, menu);
		deleteMenuItem = menu.findItem(R.id.interval_delete);
		// With two programmes or fewer the delete item stays hidden.
		deleteMenuItem.setVisible(adapter.getCount() > 2);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.interval_add:
			// Any mode but 2 makes a new programme.
			Intent intent = new Intent(this, EditIntervalItem.class);
			intent.putExtra("intervalMode", 1);
			// Request code 1; onActivityResult acts on it only through RESULT_OK.
			startActivityForResult(intent, 1);
			break;
		case R.id.interval_delete:
			// The adapter enters delete mode and redraws before the action mode starts and its
			// callback sets up the confirm item.
			adapter.setDeletemode();
			adapter.notifyDataSetChanged();
			deleteMenuItem.setVisible(false);
			startActionMode(new IntervalListActionModeCallback(this));
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * CustomDialog answers the delete confirmation with result code 13; EditIntervalItem answers
	 * RESULT_OK once it saved a programme.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a dialog that answers 13 to request 13 deletes; any other answer leaves the rows as
		// they are.
		if (requestCode == 13 && resultCode == 13) {
			adapter.deleteIntervalList(dbAdapter);
			// Ends the action mode once the checked rows are gone.
			actionMode.finish();
		} else if (resultCode == RESULT_OK) {
			refreshList();
			// An added programme can raise the count above two, which shows the delete item again.
			deleteMenuItem.setVisible(adapter.getCount() > 2);
			// The chosen programme may be the one edited: the service loads it again.
			try {
				service.setIntervalData(pref.getLong("intervalItemid", 1l));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
