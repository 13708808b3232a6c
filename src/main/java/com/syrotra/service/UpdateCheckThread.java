/*
 * Runs the version query off the calling thread: run() passes this object to
 * VersionCheckThread.ask as the listener, and the answer arrives in a(), which writes
 * isNeedUpdate.
 */
package com.syrotra.service;

import com.syrotra.hotbit.VersionCheckThread;
import com.syrotra.util.AppUtils;

/**
 * The store check started with the service: isNeedUpdate is set when the store's newest version of
 * the app is above the installed one. Message 45 waits for it before answering onActive.
 */
class UpdateCheckThread extends Thread implements com.a.a.a.a.d<com.a.a.a.a.a.o> {
	final ServiceMain service;

	UpdateCheckThread(ServiceMain service) {
		this.service = service;
	}

	public void run() {
		VersionCheckThread.ask(service, this);
	}

	@Override
	public void a(com.a.a.a.a.a.as context, com.a.a.a.a.a.o response) {
		// A version that is not numeric makes parseDouble throw, leaving isNeedUpdate unchanged.
		service.isNeedUpdate = Double.parseDouble(response.a(0).n()) > AppUtils.getAppVersion(service);
	}
}
