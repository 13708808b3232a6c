/*
 * Drives the launcher activity Hotbit under Robolectric and checks which screen each kind of start
 * leads to, against a server started once for the class. Before every test, setUp writes a
 * one-line CSV to a temp file and puts its path in a system property, and tearDown clears it
 * again. One test clears it early to get the update prompt instead. launch starts the service,
 * builds Hotbit with an EnterMode extra and drains the main looper so that asynchronous answers
 * arrive. next pops the following started intent and checks its class. Later screens are built by
 * hand from those intents, because Robolectric records started activities but does not run them.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrotra.standin.Host;
import com.syrotra.standin.StandInServer;
import com.syrotra.util.ServerJobsTest;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher Hotbit with the service bound as the host runs it, the first run through
 * the terms and the profile, later starts, the popup-settings entry and the crash-log prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
public class HotbitTest {
	private Application app;
	private SharedPreferences prefs;

	@BeforeClass
	public static void startServer() throws Exception {
		// Shared by all tests in the class; await later reads the USER and ERRLOG requests that
		// reach it.
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void setUp() throws Exception {
		// The store holds the installed version, unless a test says otherwise.
		File catalogue = File.createTempFile("catalogue", ".csv");
		// The file is removed only when the JVM exits, not between tests; each test writes a fresh
		// one.
		catalogue.deleteOnExit();
		// The single row carries version 1.0, the same value the crash-log test expects in the
		// upload's version field.
		Files.write(catalogue.toPath(), "Hotbit,1.0,2014-06-02\n".getBytes());
		System.setProperty(com.a.a.a.a.c.CATALOGUE_PROPERTY, catalogue.getPath());
		app = RuntimeEnvironment.getApplication();
		ServerJobsTest.onWifi(app);
		// Tests both seed and read this store directly; mode 0 is Context.MODE_PRIVATE.
		prefs = app.getSharedPreferences("Hotbit", 0);
	}

	@After
	public void tearDown() {
		System.clearProperty(com.a.a.a.a.c.CATALOGUE_PROPERTY);
	}

	private static void idle() {
		// Runs everything queued on the main looper, including work posted by service callbacks;
		// tests call it after each step that posts work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts Hotbit as the launcher does and lets the service answer. */
	private Hotbit launch(int enterMode) {
		// The service must be running before the activity binds; the idle() at the end of launch
		// lets the connection and its answers be delivered.
		Host.startService(app);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, Hotbit.class.getName()).putExtra("EnterMode", enterMode);
		// setup() runs create, start, resume and makes the activity visible.
		Hotbit hotbit = Robolectric.buildActivity(Hotbit.class, intent).setup().get();
		idle();
		return hotbit;
	}

	/** The screen activity started next; asserts its class. */
	private static Intent next(Activity activity, Class<?> expected) {
		// Each call consumes one intent, so a second call on the same activity returns the next
		// start; if nothing was started, intent is null and getComponent throws instead of the
		// assert failing.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void firstRunGoesThroughTermsAndProfileToExercise() throws Exception {
		Hotbit hotbit = launch(0);
		assertTrue(hotbit.isFinishing());

		TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next(hotbit, TermsActivity.class))
				.setup().get();
		assertTrue(((TextView) terms.findViewById(R.id.termsofuse)).getText().toString().startsWith("Terms of use\n"));
		assertTrue(((TextView) terms.findViewById(R.id.inforuse)).getText().toString().endsWith("anyone else.\n"));
		// Checking the agree layout alone leaves OK disabled; the privacy check is needed as well.
		terms.findViewById(R.id.check_agree_layout).performClick();
		assertFalse(terms.findViewById(R.id.terms_ok).isEnabled());
		terms.findViewById(R.id.agree_check_privacy).performClick();
		// This flag is what later starts rely on: with it true, launch goes straight to Exercise
		// or PopUpSettings.
		assertTrue(prefs.getBoolean("checkDisplayAgain", false));
		terms.findViewById(R.id.terms_ok).performClick();

		UserInfoSetup setup = Robolectric.buildActivity(UserInfoSetup.class, next(terms, UserInfoSetup.class))
				.setup().get();
		idle();
		setup.findViewById(R.id.woman).performClick();
		setup.findViewById(R.id.birth_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 6 is July: this gives the stored "1988/07/23" and
		// the sent "19880723".
		picker.updateDate(1988, 6, 23);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		((EditText) setup.findViewById(R.id.height_edit)).setText("181");
		// Done stays disabled while weight is still empty, even with height filled in.
		assertFalse(setup.findViewById(R.id.user_info_done).isEnabled());
		((EditText) setup.findViewById(R.id.weight_edit)).setText("74");
		setup.findViewById(R.id.user_info_done).performClick();
		idle();

		// Choosing woman stores gender 2, which is also the value sent to the server.
		assertEquals(2, prefs.getInt("gender", 0));
		assertEquals("1988/07/23", prefs.getString("age", null));
		// Blocks for up to 10 s until the server has received the USER request; its fields arrive
		// as strings.
		Map<String, String> sent = StandInServer.await(StandInServer.USER, 10000);
		assertEquals("181 74 2 19880723", sent.get("height") + " " + sent.get("weight") + " " + sent.get("gender")
				+ " " + sent.get("birth"));
		next(setup, Exercise.class);
		// Both first-run screens finish once Exercise is started, so Back cannot return to them.
		assertTrue(terms.isFinishing());
		assertTrue(setup.isFinishing());
	}

	@Test
	public void laterStartGoesToExerciseAndProfileShowsStoredValues() {
		// commit() writes synchronously, so launch already sees the profile.
		prefs.edit().putBoolean("checkDisplayAgain", true).putString("age", "1975/03/09").putInt("gender", 2)
				.putString("height", "165").putString("weight", "58").commit();
		Hotbit hotbit = launch(1);
		next(hotbit, Exercise.class);
		assertTrue(hotbit.isFinishing());

		// Opened again from Exercise's drawer: the stored profile, and Done just closes.
		UserInfoSetup setup = Robolectric.buildActivity(UserInfoSetup.class).setup().get();
		assertEquals("1975/03/09", ((TextView) setup.findViewById(R.id.birth_date)).getText().toString());
		assertTrue(((RadioButton) setup.findViewById(R.id.woman)).isChecked());
		assertEquals("165", ((EditText) setup.findViewById(R.id.height_edit)).getText().toString());
		setup.findViewById(R.id.user_info_done).performClick();
		assertTrue(setup.isFinishing());
		// Null means Done started no further screen.
		assertNull(shadowOf(setup).getNextStartedActivity());
	}

	/** The age the profile's birth date gives: a birthday still to come this year is not counted yet. */
	@Test
	public void storedBirthDateGivesTheAge() {
		// Birth date one day after this date thirty years ago means the 30th birthday is tomorrow,
		// so the age is 29; two months earlier means it has passed, so the age is 30.
		LocalDate thirtyYearsAgo = LocalDate.now().minusYears(30);
		DateTimeFormatter stored = DateTimeFormatter.ofPattern("yyyy/MM/dd");
		// Stored in the same yyyy/MM/dd form the profile screen writes.
		prefs.edit().putString("age", thirtyYearsAgo.plusDays(1).format(stored)).commit();
		assertEquals(29, new UserHealthMetrics(app).getAge());
		prefs.edit().putString("age", thirtyYearsAgo.minusMonths(2).format(stored)).commit();
		assertEquals(30, new UserHealthMetrics(app).getAge());
	}

	@Test
	public void enterModeTwoOpensPopUpSettings() {
		prefs.edit().putBoolean("checkDisplayAgain", true).commit();
		Intent settings = next(launch(2), PopUpSettings.class);
		// The mode is passed on unchanged to the settings screen.
		assertEquals(2, settings.getIntExtra("EnterMode", 0));
	}

	@Test
	public void crashLogIsOfferedAndSent() throws Exception {
		// The stored time picks the log file, log_<time>.txt under the app's data directory; the
		// key is spelled as it stands.
		prefs.edit().putString("errorOccuredTime", "20240506_101500").commit();
		// The directory does not exist in the test file system until made here.
		new File("/data/data/com.syrotra.hotbit").mkdirs();
		File log = new File("/data/data/com.syrotra.hotbit/log_20240506_101500.txt");
		FileWriter writer = new FileWriter(log);
		writer.write("java.lang.IllegalStateException: lost\n");
		writer.close();

		Hotbit hotbit = launch(0);
		// The offer is started for a result with request code 11, and the same value travels as
		// dialogSort.
		ShadowActivity.IntentForResult offer = shadowOf(hotbit).getNextStartedActivityForResult();
		assertEquals(11, offer.requestCode);
		assertEquals(11, offer.intent.getIntExtra("dialogSort", 0));
		CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, offer.intent).setup().get();
		// The left button accepts; its result is handed back by hand through receiveResult, since
		// activities are not linked here.
		dialog.findViewById(R.id.two_layout_button_left).performClick();
		shadowOf(hotbit).receiveResult(offer.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());

		// The upload carries version 1.0, errTime taken from the preference, and the file's whole
		// text including its newline.
		assertEquals(ServerJobsTest.fields("version", "1.0", "errTime", "20240506_101500", "message",
				"java.lang.IllegalStateException: lost\n"), StandInServer.await(StandInServer.ERRLOG, 10000));
		// Then the start goes on.
		idle();
		// After the upload the normal first-run path to TermsActivity continues.
		next(hotbit, TermsActivity.class);
	}

	@Test
	public void newerVersionInStoreOffersUpdateLeadingToVersion() {
		// With the property gone, the launch shows the update prompt (request code 10) instead of
		// going on.
		System.clearProperty(com.a.a.a.a.c.CATALOGUE_PROPERTY);
		Hotbit hotbit = launch(0);
		ShadowActivity.IntentForResult prompt = shadowOf(hotbit).getNextStartedActivityForResult();
		assertEquals(10, prompt.requestCode);
		assertEquals(10, prompt.intent.getIntExtra("dialogSort", 0));
		CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, prompt.intent).setup().get();
		idle();
		// The dialog's own binding is not answered to Hotbit: one prompt.
		assertNull(shadowOf(hotbit).getNextStartedActivityForResult());
		dialog.findViewById(R.id.two_layout_button_left).performClick();
		shadowOf(hotbit).receiveResult(prompt.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
		// Accepting leads to Version and finishes Hotbit.
		next(hotbit, Version.class);
		assertTrue(hotbit.isFinishing());
	}
}
