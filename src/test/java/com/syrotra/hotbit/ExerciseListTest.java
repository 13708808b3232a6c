/*
 * Starts the service through Host and binds it as the app does, stores two exercises and opens
 * ExerciseList on them. One test taps a row, then checks that the service received that exercise
 * and ResultExercise was started. The other enters delete mode from the menu, checks the newest
 * row and confirms through the dialog result. It then checks that only that exercise and its GPS
 * rows are gone. The instrumentedPackages setting loads both packages through Robolectric's
 * instrumenting class loader.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.RemoteService;
import com.syrotra.standin.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The history list with the service bound as the host does it and two stored runs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
public class ExerciseListTest {
	private Application app;
	private HotbitDBAdapter db;
	private RemoteService remote;
	// The ids of the two stored exercises. older is stored first, so it appears below newer.
	private long older, newer;
	private ExerciseList list;
	private ListView rows;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The interface over the binder, used to read what the list handed to the service.
		remote = HotbitServiceStub.asInterface(Host.startService(app).onBind(new Intent(Host.ACTION)));
		db = HotbitDBAdapter.getInstance(app);
		older = ResultExerciseTest.storeExercise(db, 1000, "");
		newer = ResultExerciseTest.storeExercise(db, 2000, "");
		list = Robolectric.buildActivity(ExerciseList.class).setup().get();
		// Lets the activity's posted work run, so the list has its rows before they are read.
		ResultExerciseTest.idle(0);
		rows = (ListView) list.findViewById(R.id.exercise_listview);
	}

	@After
	public void closeDatabase() {
		db.close();
	}

	@Test
	public void tappedExerciseOpensInTheResultScreen() throws Exception {
		assertEquals(newer, rows.getItemIdAtPosition(0));
		// Position 1 is the older exercise.
		shadowOf(rows).performItemClick(1);
		ShadowActivity shadow = shadowOf(list);
		// The start is polled for, because it is not recorded synchronously with the click.
		ResultExerciseTest.await(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(ResultExercise.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(older, remote.getExcerciseListIndex());
		// The exercise data the service now holds is the one stored for older.
		assertEquals(360, remote.getExerciseData().getHeartRate());
	}

	@Test
	public void checkedExerciseIsDeletedOnceConfirmed() throws Exception {
		shadowOf(list).clickMenuItem(R.id.exercise_list_delete);
		// Row 0, the newest exercise, is the only one checked.
		shadowOf(rows).performItemClick(0);
		list.actionMode.getMenu().performIdentifierAction(R.id.action_delete_confirm, 0);
		Intent confirm = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(13, confirm.getIntExtra("dialogSort", 0));
		// The confirmation dialog is opened with mode 13 and the number of checked rows.
		assertEquals(1, confirm.getIntExtra("deleteCount", 0));

		// Returning result code 13 for that intent is the confirmation that makes the list delete.
		shadowOf(list).receiveResult(confirm, 13, new Intent());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(older, rows.getItemIdAtPosition(0));
		assertEquals(0, db.getExerciseDBListforSelectedItem(newer).getCount());
		// The deletion removes the exercise's GPS rows along with its list row.
		assertEquals(0, db.getGPS_DBList(newer).getCount());
	}
}
