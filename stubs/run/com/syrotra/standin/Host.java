/*
 * The host's part of running the service (Robolectric does not run a service that an Activity
 * binds): builds ServiceMain as the system would and hands its binder to every bind of the
 * implicit startservice action that the screens send.
 */
package com.syrotra.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.syrotra.service.ServiceMain;

import org.robolectric.Robolectric;

public class Host {

	public static final String ACTION = "com.syrotra.hotbit.startservice";

	/** Creates the service and registers its binder for the screens' binds. */
	public static ServiceMain startService(Application app) {
		Intent intent = new Intent(ACTION);
		ServiceMain service = Robolectric.buildService(ServiceMain.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, ServiceMain.class), service.onBind(intent));
		// The app's CrashHandler ends the process (here the JVM) without a word: say what it caught first.
		Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
			error.printStackTrace();
			crashHandler.uncaughtException(thread, error);
		});
		return service;
	}
}
