/*
 * The start command's launcher, the host's part and no more (Robolectric runs the Activities but
 * not a bound service): starts the stand-in server and the ANT+ stand-in's sensors (ant-sensors.properties
 * beside it unless -Dhotbit.ant.sensors names another file), builds ServiceMain and hands its binder to
 * the app's binds, launches Hotbit as the home screen's launcher would, starts each screen the app
 * starts (the activity manager's part), and prints the screen it reaches with its texts, saving a
 * screenshot as target/screen.png. Run with `mvn -B -q test -Dtest=Start`; its name keeps it out of
 * the default test run.
 */
package com.syrotra.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pcc.AntSensor;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		if (System.getProperty(AntSensor.INPUT_PROPERTY) == null)
			System.setProperty(AntSensor.INPUT_PROPERTY, "stubs/run/com/syrotra/standin/ant-sensors.properties");
		Application app = RuntimeEnvironment.getApplication();
		Host.startService(app);

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		while (intent != null && intent.getComponent() != null) {
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(screen).getNextStartedActivity();
		}

		System.out.println("Screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screen.png");
		StandInServer.stop();
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
