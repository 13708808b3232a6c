/*
 * Builds the service's result data off the calling thread, then posts handler message 19.
 */
package com.syrotra.service;

class ResultDataThread extends Thread {
	final ServiceMain service;

	ResultDataThread(ServiceMain service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		this.service.makeResultData();
		this.service.mServiceHandler.sendEmptyMessage(19);
	}
}
