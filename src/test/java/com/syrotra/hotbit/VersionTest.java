/*
 * Tests the Version screen's check against the store catalogue. open() builds the activity, then
 * pumps the main looper until the answer from another thread sets latestVersion, and each test
 * reads the screen's fields after that. tearDown clears the catalogue property, so a test that
 * names its own file does not affect the next one.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Version screen asks the app-store stand-in (catalogue.csv beside it, or the file a test names)
 * for the newest version of the app; the installed one is the manifest's 1.0.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

	@After
	public void tearDown() {
		// Clears the system property named by com.a.a.a.a.c.CATALOGUE_PROPERTY, so the default
		// catalogue applies again.
		System.clearProperty(com.a.a.a.a.c.CATALOGUE_PROPERTY);
	}

	/** Opens the screen and waits up to 30 s for the store's answer to reach it. */
	static Version open() throws Exception {
		Version version = Robolectric.buildActivity(Version.class).setup().get();
		// The loop runs at most 3000 rounds of 10 ms, about 30 s, and each round idles the looper
		// so a posted answer is delivered; if none arrives, the caller's assertions fail.
		for (int i = 0; version.latestVersion == null && i < 3000; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("1.0", version.<android.widget.TextView>findViewById(R.id.current_version).getText().toString());
		return version;
	}

	@Test
	public void newerVersionInStoreOffersUpdate() throws Exception {
		Version version = open();
		// The default catalogue lists 1.1, newer than the installed 1.0, so updating is offered.
		assertEquals("1.1", version.latestVersionText.getText().toString());
		assertEquals(version.getString(R.string.last_version_msg), version.versionMessageText.getText().toString());
		assertTrue(version.updateButton.isEnabled());

		version.updateButton.performClick();
		// The update button opens the store's details page for the app's package.
		Intent market = shadowOf(version).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.syrotra.hotbit", market.getDataString());
	}

	@Test
	public void installedVersionInStoreIsCurrent() throws Exception {
		File catalogue = File.createTempFile("catalogue", ".csv");
		catalogue.deleteOnExit();
		Files.write(catalogue.toPath(), "Hotbit,1.0,2014-06-02\n".getBytes());
		// Points the screen at a one-row catalogue that lists the installed version.
		System.setProperty(com.a.a.a.a.c.CATALOGUE_PROPERTY, catalogue.getPath());

		Version version = open();
		assertEquals("1.0", version.latestVersionText.getText().toString());
		assertEquals(version.getString(R.string.current_version_msg), version.versionMessageText.getText().toString());
		// Equal versions show the current-version message and disable the button.
		assertFalse(version.updateButton.isEnabled());
	}
}
