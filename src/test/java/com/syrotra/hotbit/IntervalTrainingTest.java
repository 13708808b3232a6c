/*
 * Tests the interval-training screens and the service's interval run against the shared
 * HotbitDBAdapter database. The service is started before each test and the database closed after
 * it. IntervalList binds to the service, and draining the main looper delivers that connection.
 * Helpers build screens and drain the looper, read list rows by position, and pop the next
 * CustomDialog request while checking its sort and request code. Dialog answers are fed back with
 * receiveResult. stored flattens a programme and its items into one string for exact comparison.
 * await combines real sleeps with looper runs for the countdown and the exercise, which need
 * wall-clock time.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.EmptyRemoteServiceCallback;
import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.aidl.RemoteService;
import com.syrotra.standin.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The interval screens started as the exercise pager starts them, with the service bound as the
 * host does it; the programmes are the database's defaults (1 "Interval 1", 2 "Interval 2").
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalTrainingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HotbitDBAdapter db;

	@Before
	public void startService() {
		Host.startService(app);
		// getInstance returns the shared adapter; closeDatabase closes it after every test.
		db = HotbitDBAdapter.getInstance(app);
	}

	@After
	public void closeDatabase() {
		db.close();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to ms for done, running what the main looper has meanwhile. */
	private static void await(BooleanSupplier done, int ms) throws Exception {
		// ms / 10 rounds of a 10 ms sleep, so 20000 allows up to 2000 rounds; below 10 ms there is
		// no wait at all, and the final assert fails if done never became true.
		for (int i = 0; !done.getAsBoolean() && i < ms / 10; i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static IntervalList list() {
		// No intent is needed; the idle lets the service connection and the list load arrive.
		IntervalList list = Robolectric.buildActivity(IntervalList.class).setup().get();
		idle();
		return list;
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	private static View row(Activity screen, int listId, int position) {
		idle();
		// getChildAt counts on-screen children, which equals the adapter position only while the
		// list is unscrolled; the idle first lets pending layout run.
		return ((ListView) screen.findViewById(listId)).getChildAt(position);
	}

	private static void tap(IntervalList list, int position) {
		ListView view = (ListView) list.findViewById(R.id.interval_listview);
		// Passes the row view, position and id, as the ListView itself would hand them to its
		// click listener.
		view.performItemClick(row(list, R.id.interval_listview, position), position, view.getItemIdAtPosition(position));
		idle();
	}

	/** What the service's speech has said. */
	private static List<String> spoken() {
		// Reads the most recently created TextToSpeech instance, which must be the service's for
		// these checks to mean anything.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The started CustomDialog's request, checked for its mode and request code. */
	private static Intent dialog(Activity screen, int sort, int requestCode) {
		// Pops the request; if no activity was started for a result, started is null and the next
		// line throws.
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CustomDialog.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(sort, started.intent.getIntExtra("dialogSort", 0));
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/** title, repeat count, then name:work/rest of each stored item. */
	private String stored(String title) {
		// Takes the first programme with that title; the row and item cursors are left open.
		Cursor list = db.getInterval_DBList(title);
		list.moveToFirst();
		// A programme with repeat 3 and two items gives, for example, "Hill sprin 3 Item 1:63/30
		// Item 2:63/65".
		String result = title + " " + list.getInt(list.getColumnIndex("repeat_count"));
		Cursor items = db.getIntervalItem_DBList(list.getLong(list.getColumnIndex("_id")));
		while (items.moveToNext()) {
			result += " " + items.getString(items.getColumnIndex("title")) + ":"
					+ items.getInt(items.getColumnIndex("exer_time")) + "/" + items.getInt(items.getColumnIndex("rest_time"));
		}
		return result;
	}

	@Test
	public void choosingAProgrammeKeepsItAndLoadsItInTheService() throws Exception {
		IntervalList list = list();
		// Before any tap the first default programme is the chosen one.
		assertTrue(((RadioButton) row(list, R.id.interval_listview, 0).findViewById(R.id.interval_radio_btn)).isChecked());
		tap(list, 1);
		// Row 1 is the programme with id 2, stored as a long under intervalItemid.
		assertEquals(2, app.getSharedPreferences("Hotbit", 0).getLong("intervalItemid", 0));
		assertTrue(((RadioButton) row(list, R.id.interval_listview, 1).findViewById(R.id.interval_radio_btn)).isChecked());
		// The tap also loads that programme and its two items into the service.
		assertEquals("Interval 2", list.service.getIntervalList_DataDB().getTitle());
		assertEquals(2, list.service.getIntervalItem_Data().size());
	}

	@Test
	public void newProgrammeWithTwoItemsIsStoredAndListed() throws Exception {
		IntervalList list = list();
		shadowOf(list).clickMenuItem(R.id.interval_add);
		IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(EditIntervalItem.class.getName(), add.intent.getComponent().getClassName());
		// Adding a programme uses request code 1; editing one uses 2.
		assertEquals(1, add.requestCode);

		EditIntervalItem edit = start(EditIntervalItem.class, add.intent);
		// Save starts disabled on a new programme.
		assertFalse(edit.saveButton.isEnabled());
		// Names keep at most 10 characters.
		edit.nameField.setText("Hill sprints");
		// The 12-character input is cut to its first 10 characters.
		assertEquals("Hill sprin", edit.nameField.getText().toString());
		edit.findViewById(R.id.interval_add_item).performClick();
		edit.findViewById(R.id.interval_repeat).performClick();
		// The repeat dialog uses sort 17 and request code 17; its answer sets the repeat count to
		// 3.
		Intent repeat = dialog(edit, 17, 17);
		shadowOf(edit).receiveResult(repeat, 17, new Intent(repeat).putExtra("min", 3));
		row(edit, R.id.interval_item_listview, 1).findViewById(R.id.rest_time_second).performClick();
		Intent time = dialog(edit, 14, 14);
		assertEquals(2, time.getIntExtra("intervalTimeKind", 0));
		// The rest-time dialog for row 1 opens with kind 2 and the current 30 seconds.
		assertEquals(30, time.getIntExtra("sec", 0));
		// 1 minute 5 seconds gives a rest of 65 s, so the row's seconds field shows "05"; item 1
		// keeps its 30.
		shadowOf(edit).receiveResult(time, 14, new Intent(time).putExtra("min", 1).putExtra("sec", 5));
		assertEquals("05", text(row(edit, R.id.interval_item_listview, 1), R.id.rest_time_second));
		edit.saveButton.performClick();

		assertTrue(edit.isFinishing());
		// Checked in the database before the list gets its result, so the save happens in the edit
		// screen itself.
		assertEquals("Hill sprin 3 Item 1:63/30 Item 2:63/65", stored("Hill sprin"));
		shadowOf(list).receiveResult(add.intent, shadowOf(edit).getResultCode(), null);
		// The new programme is listed after the two defaults, at position 2.
		assertEquals("Hill sprin", text(row(list, R.id.interval_listview, 2), R.id.interval_training_title));
		// Visible now that a third programme exists; with only the two defaults it is hidden, as
		// the delete test shows.
		assertTrue(list.deleteMenuItem.isVisible());
	}

	@Test
	public void existingProgrammeIsEdited() throws Exception {
		IntervalList list = list();
		tap(list, 1);
		// The row's settings button opens the edit in mode 2 with request code 2, the row id and
		// its repeat count.
		row(list, R.id.interval_listview, 1).findViewById(R.id.interval_setting_btn).performClick();
		IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(2, open.requestCode);
		assertEquals(2, open.intent.getIntExtra("intervalMode", 0));
		assertEquals(2L, open.intent.getLongExtra("intervalListId", 0));
		assertEquals(1, open.intent.getIntExtra("intervalListRepeat", 0));

		EditIntervalItem edit = start(EditIntervalItem.class, open.intent);
		assertEquals("Interval 2", edit.nameField.getText().toString());
		View walk = row(edit, R.id.interval_item_listview, 0);
		// The first item is Walk with a two-minute work time, shown as "02" and stored as 120 s.
		assertEquals("02", text(walk, R.id.interval_time_minute));
		walk.findViewById(R.id.interval_title).performClick();
		// Tapping an item title opens the rename dialog with sort 5, request code 124 and the
		// current title.
		Intent rename = dialog(edit, 5, 124);
		assertEquals("Walk", rename.getStringExtra("renameTitle"));
		shadowOf(edit).receiveResult(rename, 124, new Intent().putExtra("renameTitle", "Jog"));
		row(edit, R.id.interval_item_listview, 1).findViewById(R.id.delete_interval).performClick();
		edit.nameField.setText("Easy");
		edit.saveButton.performClick();

		// The result shows the repeat of 1 kept, the renamed item, and only one item left.
		assertEquals("Easy 1 Jog:120/60", stored("Easy"));
		// The programme was saved under its new name, so no row with the old title remains.
		assertEquals(0, db.getInterval_DBList("Interval 2").getCount());
		shadowOf(list).receiveResult(open.intent, shadowOf(edit).getResultCode(), null);
		assertEquals("Easy", text(row(list, R.id.interval_listview, 1), R.id.interval_training_title));
		// The chosen programme runs as edited.
		assertEquals("Easy", list.service.getIntervalList_DataDB().getTitle());
		assertEquals(1, list.service.getIntervalItem_Data().size());
	}

	@Test
	public void deletingKeepsTheTwoDefaults() throws Exception {
		// A third programme, so that something can actually be deleted.
		db.insertIntervalListDB("Hills", 0);
		IntervalList list = list();
		shadowOf(list).clickMenuItem(R.id.interval_delete);
		idle();
		// Confirm stays disabled until a row is selected.
		assertFalse(list.deleteConfirmItem.isEnabled());
		for (int i = 0; i < 3; i++) {
			// All three rows are tapped, the two defaults included.
			tap(list, i);
		}
		assertTrue(list.deleteConfirmItem.isEnabled());
		list.actionMenu.performIdentifierAction(R.id.action_delete_confirm, 0);
		Intent confirm = dialog(list, 13, 13);
		// Only Hills is counted, so the defaults cannot be selected for deletion.
		assertEquals(1, confirm.getIntExtra("deleteCount", 0));
		// The confirmation is answered with result code 13, the same value as its sort.
		shadowOf(list).receiveResult(confirm, 13, new Intent());
		idle();

		Cursor rows = db.getInterval_DBList();
		// Two rows remain and the last has id 2, so ids 1 and 2 survive.
		assertEquals(2, rows.getCount());
		rows.moveToLast();
		assertEquals(2, rows.getLong(rows.getColumnIndex("_id")));
		assertEquals(2, list.adapter.getCount());
		// Deleting also ends delete mode and hides the delete menu item.
		assertFalse(list.adapter.getDeletemode());
		assertFalse(list.deleteMenuItem.isVisible());
	}

	@Test
	public void countdownSpeaksFiveToZeroAndCloses() throws Exception {
		IntervalCountActivity count = start(IntervalCountActivity.class, null);
		await(count::isFinishing, 20000);
		assertTrue(Integer.parseInt(count.countText.getText().toString()) <= 0);
		String sec = app.getString(R.string.interval_sec);
		// One utterance per step from 5 down to 0, each followed by the unit string: six in all
		// within the 20 s allowed.
		assertEquals("[5" + sec + ", 4" + sec + ", 3" + sec + ", 2" + sec + ", 1" + sec + ", 0" + sec + "]",
				spoken().toString());
	}

	@Test
	public void tapStopsTheCountdown() throws Exception {
		IntervalCountActivity count = start(IntervalCountActivity.class, null);
		// Waits until the countdown has shown its first number before tapping.
		await(() -> count.countText.getText().length() > 0, 10000);
		count.findViewById(R.id.interval_count_layout).performClick();
		int spokenAtTap = spoken().size();
		await(count::isFinishing, 2000);
		Thread.sleep(1500);
		// Waiting another 1.5 s after the screen closes with no new speech shows the countdown
		// itself stopped, not just the screen.
		assertEquals(spokenAtTap, spoken().size());
	}

	@Test
	public void intervalExerciseSpeaksWorkRestAndTheNextItemThenStops() throws Exception {
		long id = db.insertIntervalListDB("Short", 0);
		// The two items' last two arguments add up to 2+1+1+1 = 5, the seconds the single sample
		// reports.
		db.insertIntervalItemDB(new IntervalItem_Data(id, 1, "Sprint", 2, 1));
		db.insertIntervalItemDB(new IntervalItem_Data(id, 2, "Jog", 1, 1));
		IntervalList list = list();
		// Row 2 is the new programme after the two defaults; tapping it loads it into the service.
		tap(list, 2);
		RemoteService remote = list.service;
		final List<String> ended = new ArrayList<String>();
		// Only onSample is overridden; it records the exercise time it receives.
		remote.registerCallback(new EmptyRemoteServiceCallback() {
			public void onSample(int index, double time, double distance, int calorie, double speed,
					double heartRate, double maxSpeed, double maxHeartRate) {
				ended.add("seconds " + (int) time);
			}
		});
		remote.setExerciseKind(5);
		remote.startExercise();
		await(() -> !ended.isEmpty(), 20000);

		// Exactly one sample arrives, and it comes at 5 s.
		assertEquals("[seconds 5]", ended.toString());
		String sec = app.getString(R.string.interval_sec);
		String rest = app.getString(R.string.restTime);
		// Each item says its name, one second mark, the rest phrase and one more mark; nothing
		// follows Jog's rest, so the run ends after the last item.
		assertEquals("[Sprint, 1" + sec + ", " + rest + ", 1" + sec + ", Jog, 1" + sec + ", " + rest + ", 1" + sec + "]",
				spoken().toString());
	}
}
