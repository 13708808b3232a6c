// Stand-in for the app-store client library (it can't be had here; the code names it com.a.a.a.a):
// the request context a session sends its queue with.
package com.a.a.a.a.a;

public class as {
	private String deviceId;

	/** Sets the device id the requests are sent for. */
	public void b(String id) {
		deviceId = id;
	}
}
