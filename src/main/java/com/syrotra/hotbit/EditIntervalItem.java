package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.adapter.IntervalItemAdapter;
import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one interval programme: its name, repeat count and items. intervalMode 2 edits the stored
 * programme intervalListId; any other mode makes a new one. Nothing is stored before save.
 */
public class EditIntervalItem extends Activity implements View.OnClickListener,
HeartRateConstants {

	EditText nameField;
	Button saveButton;
	Toast toast;
	private Button repeatButton;

	private IntervalItemAdapter adapter;
	private HotbitDBAdapter dbAdapter;
	private int intervalMode;
	private long intervalListId;
	private int repeatCount;

	private void showRepeatCount() {
		repeatButton.setText(AppUtils.padTwoDigits(repeatCount) + getResources().getString(R.string.times));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_interval_item);
		dbAdapter = HotbitDBAdapter.getInstance(this);

		Intent intent = getIntent();
		intervalMode = intent.getIntExtra("intervalMode", 1);
		intervalListId = intent.getLongExtra("intervalListId", 0);
		repeatCount = intent.getIntExtra("intervalListRepeat", 0);

		nameField = (EditText) findViewById(R.id.interval_name);
		saveButton = (Button) findViewById(R.id.interval_save);
		repeatButton = (Button) findViewById(R.id.interval_repeat);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		List list = new ArrayList();
		if (intervalMode == 2) {
			nameField.setText(intent.getStringExtra("intervalIdTitle"));
			Cursor cursor = dbAdapter.getIntervalItem_DBList(intervalListId);
			while (cursor.moveToNext()) {
				list.add(new IntervalItem_Data(intervalListId, cursor.getInt(cursor.getColumnIndex("item_order")),
						cursor.getString(cursor.getColumnIndex("title")), cursor.getInt(cursor.getColumnIndex("exer_time")),
						cursor.getInt(cursor.getColumnIndex("rest_time"))));
			}
			cursor.close();
		}
		// The watcher is added after the stored name is shown; a new programme saves once named.
		saveButton.setEnabled(nameField.length() != 0);
		nameField.addTextChangedListener(new TitleTextWatcher(this));
		showRepeatCount();

		adapter = new IntervalItemAdapter(this);
		adapter.setArrayList(list);
		((ListView) findViewById(R.id.interval_item_listview)).setAdapter(adapter);

		repeatButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		findViewById(R.id.interval_add_item).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interval_add_item:
			adapter.addArrayList();
			break;
		case R.id.interval_repeat:
			// CustomDialog's repeat count reuses the "min" extra both ways.
			Intent intent = new Intent(this, CustomDialog.class);
			intent.putExtra("dialogSort", 17);
			intent.putExtra("min", repeatCount);
			startActivityForResult(intent, 17);
			break;
		case R.id.interval_save:
			String title = nameField.getText().toString();
			if (intervalMode == 2) {
				dbAdapter.updateIntervalListDB(intervalListId, title, repeatCount);
				adapter.updateIntervalItem(intervalListId, dbAdapter);
			} else {
				long listId = dbAdapter.insertIntervalListDB(title, repeatCount);
				adapter.insertIntervalItem(listId, dbAdapter);
			}
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * CustomDialog answers with its own codes: 124 a new item name, 14 a work or rest time for the
	 * row it was given, 17 the repeat count.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case 124:
			adapter.setItemTitle(data.getStringExtra("renameTitle"));
			break;
		case 14:
			adapter.setData(data.getIntExtra("min", 0), data.getIntExtra("sec", 0),
					data.getIntExtra("intervalTimeKind", -1), data.getIntExtra("selectedPosition", 0));
			break;
		case 17:
			repeatCount = data.getIntExtra("min", 0);
			showRepeatCount();
			break;
		default:
			break;
		}
	}
}
