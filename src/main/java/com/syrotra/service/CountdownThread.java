/*
 * Counts the service's mIntervalCount down once per second on its own thread, speaking each value
 * including zero and posting handler message 23 before every sleep.
 */
package com.syrotra.service;

class CountdownThread extends Thread {
	final ServiceMain service;

	CountdownThread(ServiceMain service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		while (this.service.mIntervalCount >= 0) {
			this.service.speak(String.valueOf(this.service.mIntervalCount), "sec");
			this.service.mServiceHandler.sendEmptyMessage(23);

			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			this.service.mIntervalCount--;
		}

	}
}
