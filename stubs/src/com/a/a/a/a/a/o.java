// Stand-in for the app-store client library (it can't be had here; the code names it com.a.a.a.a):
// the answer to an app query, the apps found in the asked order.
package com.a.a.a.a.a;

import java.util.List;

public final class o {
	private final List<App> apps;

	public o(List<App> apps) {
		this.apps = apps;
	}

	/** The index-th app found. */
	public App a(int index) {
		return apps.get(index);
	}

	public static final class App {
		private final String versionName;

		public App(String versionName) {
			this.versionName = versionName;
		}

		/** The app's version name. */
		public String n() {
			return versionName;
		}
	}
}
