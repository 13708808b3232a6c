/*
 * Gives every callback of RemoteServiceCallback an empty body, so a subclass overrides only the
 * events it needs while still being a binder through RemoteServiceCallbackStub. Each incoming
 * transaction is decoded by the stub, reaches one of these no-ops, and is answered with no
 * exception.
 */
package com.syrotra.aidl;

import android.os.RemoteException;

public class EmptyRemoteServiceCallback extends RemoteServiceCallbackStub{

	/**
	 * Only this override and onResume keep throws RemoteException; the others drop it, so a
	 * subclass overriding those others cannot declare RemoteException again.
	 */
	@Override
	public void onCoordinates(double latitude, double longitude) throws RemoteException {
	}

	@Override
	public void onLocationUpdate(double latitude, double longitude, int zoneIndex) {
	}

	@Override
	public void onProgress(int status) {
	}

	@Override
	public void onSample(int index, double time, double distance,
			int calorie, double speed, double heartRate, double maxSpeed,
			double maxHeartRate) {
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onEnabled(boolean enabled) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onTitle(String title) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onVisible(boolean visible) {
	}

	@Override
	public void onIndex(int index) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onLocation(String location) {
		
	}

	@Override
	public void onActive(boolean active) {
	}

	@Override
	public void onSelect(int arg) {
	}

	@Override
	public void onResume() throws RemoteException {
	}

	@Override
	public void onName(String name) {
	}

	@Override
	public void onLevel(int count) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onConnect() {
	}

	@Override
	public void onDisconnect() {
	}

	@Override
	public void onError() {
	}
}
