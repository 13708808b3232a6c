/*
 * Starts CoachSettingPopupActivity with an intent packed by putCoachingSelection, the same call
 * the Exercise screen test uses. It changes the skill and intensity spinners, then clicks OK or
 * cancel. getCoachingSelection unpacks the result intent, and its three values are compared with
 * the choice made. The looper is drained after start and after every selection, so listeners that
 * refill the dependent spinner have run before the next assertion.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The programme picker as the exercise pager starts it: on the current choice, for a result. */
@RunWith(RobolectricTestRunner.class)
public class CoachSettingPopupActivityTest {

	private CoachSettingPopupActivity start(int purpose, int skill, int intensity) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachSettingPopupActivity.class);
		CoachSettingPopupActivity.putCoachingSelection(intent, purpose, skill, intensity);
		CoachSettingPopupActivity popup = Robolectric.buildActivity(CoachSettingPopupActivity.class, intent)
				.setup().get();
		// Runs the selection callbacks that were posted while the spinners were filled.
		shadowOf(Looper.getMainLooper()).idle();
		return popup;
	}

	private static Spinner spinner(Activity popup, int id) {
		return (Spinner) popup.findViewById(id);
	}

	private static void select(Activity popup, int id, int position) {
		spinner(popup, id).setSelection(position);
		// onItemSelected is posted rather than called at once, so without idle the next assertion
		// would see the old state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenProgrammeIsReturned() {
		// The starting triple (0, 1, 1) shows as Expert and High intensity.
		CoachSettingPopupActivity popup = start(0, 1, 1);
		assertEquals("Expert", spinner(popup, R.id.coach_setting_skill).getSelectedItem());
		assertEquals("High intensity", spinner(popup, R.id.coach_setting_intensity).getSelectedItem());

		// Beginner brings its own four levels, shown from the first.
		select(popup, R.id.coach_setting_skill, 0);
		assertEquals(4, spinner(popup, R.id.coach_setting_intensity).getCount());
		assertEquals("Level 1", spinner(popup, R.id.coach_setting_intensity).getSelectedItem());
		// Position 2 of the Beginner levels is returned as the third value, next to purpose 0 and
		// skill 0.
		select(popup, R.id.coach_setting_intensity, 2);
		popup.findViewById(R.id.coach_setting_ok).performClick();

		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertArrayEquals(new int[] { 0, 0, 2 },
				CoachSettingPopupActivity.getCoachingSelection(shadowOf(popup).getResultIntent()));
	}

	@Test
	public void cancelReturnsNoProgramme() {
		CoachSettingPopupActivity popup = start(0, 0, 3);
		// A change made before cancel is not returned: the result carries no intent at all.
		select(popup, R.id.coach_setting_intensity, 1);
		popup.findViewById(R.id.coach_setting_cancel).performClick();

		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
		assertNull(shadowOf(popup).getResultIntent());
	}
}
