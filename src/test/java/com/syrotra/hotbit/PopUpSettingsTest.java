/*
 * Checks the popup settings screen against the running service's popup window. Each test starts
 * the service and wraps its binder so that it can call the service directly. open builds the
 * screen with EnterMode 2 and drains the looper. popup() finds the service's popup by scanning the
 * views Robolectric's window manager holds for the popup_layout id. Changes on the screen affect
 * only its preview until confirmed. The popup comes back only when the controller is driven
 * through pause, stop and destroy, so tests do that before reading popup(). The last test builds
 * the screen without draining the looper, so no service is connected when confirm and destroy run.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrotra.adapter.DialogListAdapter;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.RemoteService;
import com.syrotra.standin.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The popup's settings screen as the popup's settings button reaches it (EnterMode 2), with the
 * service running as the host starts it. The screen drops the popup while it is open and the
 * service shows it again when the screen goes.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<PopUpSettings> controller;
	private PopUpSettings screen;
	private RemoteService service;

	@Before
	public void startService() {
		// onBind with the host's action returns the binder that asInterface wraps for direct calls
		// from the test.
		service = HotbitServiceStub.asInterface(Host.startService(app).onBind(new Intent(Host.ACTION)));
	}

	private void open() {
		// After setup, the idle in open delivers the service connection and the settings the
		// screen reads from it.
		controller = Robolectric.buildActivity(PopUpSettings.class, new Intent().putExtra("EnterMode", 2)).setup();
		screen = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	private int color(int id) {
		return app.getResources().getColor(id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private int visible(int id) {
		return screen.findViewById(id).getVisibility();
	}

	/** The popup the service has on the window manager, or null. */
	private View popup() {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Lists the views added to the window manager; returns null when the popup is not shown.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (view.getId() == R.id.popup_layout)
				return view;
		}
		return null;
	}

	@Test
	public void chosenColoursAlphaAndValuesAreConfirmedAndDrawn() {
		open();
		click(R.id.text_color_5);
		click(R.id.background_color_8);
		((SeekBar) screen.findViewById(R.id.setting_seekbar)).setProgress(128);
		View preview = screen.findViewById(R.id.popup_preview);
		assertEquals(color(R.color.popup_color_5), ((TextView) preview.findViewById(R.id.popup_value_1)).getCurrentTextColor());
		assertEquals(128, preview.getBackground().getAlpha());
		// Only the chosen colour's selection mark is visible; the default colour 2 loses its mark.
		assertEquals(View.INVISIBLE, visible(R.id.text_color_2_select));
		assertEquals(View.VISIBLE, visible(R.id.text_color_5_select));

		// Slot 1 shows distance (3), so its list offers the others; heart rate is slot 2's: they swap.
		click(R.id.popup_1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.dialog_listview);
		// Slot 1's own item 3 is left out; heart rate, which slot 2 shows, is offered.
		assertEquals("[2, 4, 5, 6, 7, 8]", ((DialogListAdapter) list.getAdapter()).getArrayList().toString());
		// The idle lets the dialog's list lay out its rows; otherwise getChildAt(0) would be null.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(app.getString(R.string.bpm), text(preview, R.id.popup_unit_1));
		assertEquals(app.getString(R.string.km), text(preview, R.id.popup_unit_2));

		click(R.id.confirm_btn);
		// Confirming does not bring the popup back while the screen is still open.
		assertNull(popup());
		// Destroying the screen is what makes the service show the popup again, now with the
		// confirmed values.
		controller.pause().stop().destroy();
		View popup = popup();
		assertEquals(color(R.color.popup_color_5), ((TextView) popup.findViewById(R.id.popup_duration)).getCurrentTextColor());
		// Compares only the RGB part, because the alpha is set separately to 128.
		assertEquals(color(R.color.popup_color_8) & 0xFFFFFF, ((ColorDrawable) popup.getBackground()).getColor() & 0xFFFFFF);
		assertEquals(128, popup.getBackground().getAlpha());
		assertEquals(app.getString(R.string.bpm), text(popup, R.id.popup_unit_1));
		assertEquals(app.getString(R.string.km), text(popup, R.id.popup_unit_2));
	}

	@Test
	public void defaultsShowInThePreviewAndGoUnconfirmed() throws Exception {
		// Set through the service before the screen opens, and startPopUpWindow shows the popup so
		// that the test can see the screen remove it.
		service.setTextColor(color(R.color.popup_color_3));
		service.setBackgroundColor(color(R.color.popup_color_4));
		service.setPopupAlpha(200);
		// From the assertions: item 4 in slot 1 shows kcal and item 6 in slot 2 shows m.
		service.setPopupItem(R.id.popup_1, 4);
		service.setPopupItem(R.id.popup_2, 6);
		service.startPopUpWindow();
		open();
		assertNull(popup());
		assertEquals(View.VISIBLE, visible(R.id.text_color_3_select));
		assertEquals(View.VISIBLE, visible(R.id.background_color_4_select));
		assertEquals(200, ((SeekBar) screen.findViewById(R.id.setting_seekbar)).getProgress());
		View preview = screen.findViewById(R.id.popup_preview);
		assertEquals(app.getString(R.string.kcal), text(preview, R.id.popup_unit_1));

		// Default sets text colour 2, background 1, alpha 255, km in slot 1 and bpm in slot 2, but
		// only in the preview.
		click(R.id.default_btn);
		assertEquals(View.INVISIBLE, visible(R.id.text_color_3_select));
		assertEquals(View.VISIBLE, visible(R.id.text_color_2_select));
		assertEquals(View.VISIBLE, visible(R.id.background_color_1_select));
		assertEquals(255, preview.getBackground().getAlpha());
		assertEquals(color(R.color.popup_color_2), ((TextView) preview.findViewById(R.id.popup_value_2)).getCurrentTextColor());
		assertEquals(app.getString(R.string.km), text(preview, R.id.popup_unit_1));
		assertEquals(app.getString(R.string.bpm), text(preview, R.id.popup_unit_2));

		// Leaving by Home without confirming keeps the service's earlier alpha 200 and units kcal
		// and m.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		controller.pause().stop().destroy();
		View popup = popup();
		assertEquals(200, popup.getBackground().getAlpha());
		assertEquals(app.getString(R.string.kcal), text(popup, R.id.popup_unit_1));
		assertEquals(app.getString(R.string.m), text(popup, R.id.popup_unit_2));
	}

	/** Confirm tapped, then the screen gone, before the bind has delivered the service. */
	@Test
	public void confirmAndCloseBeforeTheServiceConnects() {
		// setup() would run the looper, which delivers the service: the screen is brought up without it.
		controller = Robolectric.buildActivity(PopUpSettings.class, new Intent().putExtra("EnterMode", 2))
				.create().start().resume();
		screen = controller.get();
		// Without a service, confirm leaves the screen open, and the destroy that follows must not
		// fail.
		click(R.id.confirm_btn);
		assertFalse(screen.isFinishing());
		controller.pause().stop().destroy();
	}
}
