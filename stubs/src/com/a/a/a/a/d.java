// Stand-in for the app-store client library (it can't be had here; the code names it com.a.a.a.a):
// the callback a queued request's answer goes to when the session sends its queue.
package com.a.a.a.a;

import com.a.a.a.a.a.as;

public interface d<T> {
	void a(as context, T response);
}
