// Stand-in for the app-store client library (it can't be had here; the code names it com.a.a.a.a):
// the order of an app query's answer.
package com.a.a.a.a.a;

public enum k {
	NEWEST
}
