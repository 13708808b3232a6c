package com.syrotra.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.syrotra.aidl.EmptyRemoteServiceCallback;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.RemoteService;
import com.syrotra.standin.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service's update check at its start: the store stand-in's catalogue holds Hotbit 1.1, above
 * the installed 1.0, so a client's callback is answered onActive(true).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private RemoteService remote;

	@Test
	public void newerVersionInStoreAnswersActive() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.startService(app);
		app.bindService(new Intent(Host.ACTION), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				remote = HotbitServiceStub.asInterface(binder);
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();
		final List<Boolean> active = new ArrayList<Boolean>();
		remote.registerCallback(new EmptyRemoteServiceCallback() {
			public void onActive(boolean isNeedUpdate) {
				active.add(isNeedUpdate);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, active.get(active.size() - 1));
	}
}
