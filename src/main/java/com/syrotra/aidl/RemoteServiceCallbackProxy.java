/*
 * Turns each RemoteServiceCallback event into one Binder transaction on the remote callback. Each
 * method picks the stub's transaction code and, through a lambda, writes its arguments into the
 * request parcel for the inherited call. Events without arguments pass null, so only the header
 * goes out. Booleans travel as ints, 1 for true and 0 for false, and the stub must read them back
 * the same way. Every method declares RemoteException, so a failed delivery can reach the caller;
 * SearchCallbacks, for one, drops a callback that throws.
 */
package com.syrotra.aidl;

import static com.syrotra.aidl.RemoteServiceCallbackStub.*;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Service side of a client's callback binder from another process: each event writes the token
 * and its arguments in the order RemoteServiceCallbackStub.onTransact reads them, then reads the
 * exception header that the stub's case writes.
 */
public class RemoteServiceCallbackProxy extends BinderProxy implements RemoteServiceCallback {
    /**
     * Uses the stub's DESCRIPTOR, so the interface token written with each call is the one the
     * stub's onTransact expects.
     */
    public RemoteServiceCallbackProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    @Override
    public void onCoordinates(double lat, double lon) throws RemoteException {
        call(TRANSACTION_onCoordinates, d -> {
            d.writeDouble(lat);
            d.writeDouble(lon);
        });
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude, int zoneIndex) throws RemoteException {
        // The zone index follows the two coordinates. Reordering these writes would make the stub
        // read part of a double as the index.
        call(TRANSACTION_onLocationUpdate, d -> {
            d.writeDouble(latitude);
            d.writeDouble(longitude);
            d.writeInt(zoneIndex);
        });
    }

    @Override
    public void onLocation(String location) throws RemoteException {
        // Parcel.writeString accepts null, so a null location arrives as null rather than failing
        // here.
        call(TRANSACTION_onLocation, d -> d.writeString(location));
    }

    @Override
    public void onMessage(String message) throws RemoteException {
        call(TRANSACTION_onMessage, d -> d.writeString(message));
    }

    @Override
    public void onEnabled(boolean enabled) throws RemoteException {
        call(TRANSACTION_onEnabled, d -> d.writeInt(enabled ? 1 : 0));
    }

    @Override
    public void onTitle(String title) throws RemoteException {
        call(TRANSACTION_onTitle, d -> d.writeString(title));
    }

    @Override
    public void onStart() throws RemoteException {
        call(TRANSACTION_onStart, null);
    }

    @Override
    public void onStop() throws RemoteException {
        call(TRANSACTION_onStop, null);
    }

    @Override
    public void onProgress(int status) throws RemoteException {
        call(TRANSACTION_onProgress, d -> d.writeInt(status));
    }

    @Override
    public void onPause() throws RemoteException {
        call(TRANSACTION_onPause, null);
    }

    @Override
    public void onResume() throws RemoteException {
        call(TRANSACTION_onResume, null);
    }

    @Override
    public void onFinish() throws RemoteException {
        call(TRANSACTION_onFinish, null);
    }

    @Override
    public void onVisible(boolean visible) throws RemoteException {
        call(TRANSACTION_onVisible, d -> d.writeInt(visible ? 1 : 0));
    }

    @Override
    public void onReset() throws RemoteException {
        call(TRANSACTION_onReset, null);
    }

    @Override
    public void onIndex(int index) throws RemoteException {
        call(TRANSACTION_onIndex, d -> d.writeInt(index));
    }

    @Override
    public void onActive(boolean isActive) throws RemoteException {
        call(TRANSACTION_onActive, d -> d.writeInt(isActive ? 1 : 0));
    }

    @Override
    public void onSelect(int arg) throws RemoteException {
        call(TRANSACTION_onSelect, d -> d.writeInt(arg));
    }

    @Override
    public void onConnect() throws RemoteException {
        call(TRANSACTION_onConnect, null);
    }

    @Override
    public void onError() throws RemoteException {
        call(TRANSACTION_onError, null);
    }

    @Override
    public void onName(String name) throws RemoteException {
        call(TRANSACTION_onName, d -> d.writeString(name));
    }

    @Override
    public void onLevel(int count) throws RemoteException {
        call(TRANSACTION_onLevel, d -> d.writeInt(count));
    }

    @Override
    public void onDisconnect() throws RemoteException {
        call(TRANSACTION_onDisconnect, null);
    }

    @Override
    public void onSample(int index, double time, double distance, int calorie, double speed,
            double heartRate, double maxSpeed, double maxHeartRate) throws RemoteException {
        // Index and calorie are ints and the other six values are doubles. The stub must read them
        // in this exact order: an int, two doubles, an int, then four doubles.
        call(TRANSACTION_onSample, d -> {
            d.writeInt(index);
            d.writeDouble(time);
            d.writeDouble(distance);
            d.writeInt(calorie);
            d.writeDouble(speed);
            d.writeDouble(heartRate);
            d.writeDouble(maxSpeed);
            d.writeDouble(maxHeartRate);
        });
    }
}
