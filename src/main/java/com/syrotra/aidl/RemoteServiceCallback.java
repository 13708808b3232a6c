/*
 * Lists the events a client receives from the service: location and coordinates; exercise
 * lifecycle changes such as start, pause, resume, stop, finish and reset; device connect,
 * disconnect and error; and per-sample readings. RemoteServiceCallbackStub implements the
 * receiving side and maps each method to its own transaction code.
 */
package com.syrotra.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceCallback extends IInterface {

	public void onCoordinates(double lat, double lon) throws RemoteException;
	public void onLocationUpdate(double latitude, double longitude, int zoneIndex) throws RemoteException;
	public void onLocation(String location)throws RemoteException;

	public void onMessage(String message) throws RemoteException;
	public void onEnabled(boolean enabled) throws RemoteException;
	public void onTitle(String title) throws RemoteException;
	public void onStart() throws RemoteException;
	public void onStop() throws RemoteException;
	public void onProgress(int status) throws RemoteException;
	public void onPause() throws RemoteException;
    public void onResume() throws RemoteException;
    public void onFinish() throws RemoteException;
	public void onVisible(boolean visible) throws RemoteException;
	public void onReset() throws RemoteException;
	public void onIndex(int index) throws RemoteException;
	public void onActive(boolean isActive)throws RemoteException;
	public void onSelect(int arg) throws RemoteException;
	
	public void onConnect()throws RemoteException;
	public void onError()throws RemoteException;
	public void onName(String name) throws RemoteException;
    public void onLevel(int count) throws RemoteException;
	public void onDisconnect()throws RemoteException;
	
	/**
	 * The parameter order and types fix the marshalled layout: int, double, double, int, then four
	 * doubles; heartRate arrives as a double.
	 */
	public void onSample(int index, double time, double distance, int calorie, double speed, double heartRate, double maxSpeed, double maxHeartRate)throws RemoteException;
}
