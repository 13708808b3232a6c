/*
 * Fans one search event out to every screen that follows a search. It maps the event codes to
 * RemoteServiceCallback methods and drops any callback whose call fails.
 */
package com.syrotra.device;

import android.os.RemoteException;

import com.syrotra.aidl.RemoteServiceCallback;

import java.util.ArrayList;

/**
 * The screens following a device's search, as handed to transmit(callback). A callback that throws
 * RemoteException (its screen is gone) is dropped.
 */
final class SearchCallbacks{

	static final int START = 0;
	static final int TITLE = 1;
	static final int STOP = 2;
	static final int FINISH = 3;
	static final int LOCATION = 4;

	private final ArrayList<RemoteServiceCallback> mCallbacks = new ArrayList<RemoteServiceCallback>();

	void add(RemoteServiceCallback callback){
		// A screen that calls transmit again is kept only once, so it does not receive each event
		// twice.
		if(!mCallbacks.contains(callback)){
			mCallbacks.add(callback);
		}
	}

	void clear(){
		mCallbacks.clear();
	}

	/**
	 * Sends the event to every callback; text is the title or the location.
	 */
	void send(int event, String text){
		// Iterates over a copy because a failing callback is removed from mCallbacks during the
		// loop.
		for(RemoteServiceCallback callback : new ArrayList<RemoteServiceCallback>(mCallbacks)){
			send(callback, event, text);
		}
	}

	void send(RemoteServiceCallback callback, int event, String text){
		try{
			// An unknown event code sends nothing.
			switch(event){
			case START:
				callback.onStart();
				break;
			case TITLE:
				callback.onTitle(text);
				break;
			case STOP:
				callback.onStop();
				break;
			case FINISH:
				callback.onFinish();
				break;
			case LOCATION:
				callback.onLocation(text);
				break;
			}
		}catch(RemoteException e){
			mCallbacks.remove(callback);
		}
	}
}
