/*
 * Receives RemoteServiceCallback calls that arrive over a binder and turns each one into a direct
 * method call on this object. The constructor attaches the object under DESCRIPTOR, so asInterface
 * in the same process returns it directly; for a binder from another process, asInterface wraps
 * the IBinder in RemoteServiceCallbackProxy. onTransact switches on the transaction code, checks
 * the interface token, reads the arguments in a fixed order, calls the matching abstract method
 * and writes an empty success reply. The sender must use the same descriptor, codes and argument
 * order, so none of these may change on one side alone.
 */
package com.syrotra.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements RemoteServiceCallback{
	/**
	 * Interface token that enforceInterface checks on each call and that is returned for
	 * INTERFACE_TRANSACTION; the sender must write this exact string.
	 */
	static final String DESCRIPTOR = "com.syrotra.aidl.IRemoteServiceCallback";

	public RemoteServiceCallbackStub(){
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so callers in
        // the same process skip marshalling.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    /**
     * Cast an IBinder object into a RemoteServiceCallback interface,
     * generating a proxy if needed.
     */
	public static RemoteServiceCallback asInterface(IBinder obj){
        // A null binder yields null rather than a proxy.
        if((obj == null)) {
            return null;
        }
        // Non-null only when obj is a Binder in this process with an interface attached under
        // DESCRIPTOR.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if(((iin!=null))) {
        	if(iin instanceof RemoteServiceCallback) {
            	return ((RemoteServiceCallback)iin);
            }
        }
        
        // Reached for a remote binder, or for a local one whose attached interface is not a
        // RemoteServiceCallback.
        return new RemoteServiceCallbackProxy(obj);
    }

	/**
	 * Returns this because the stub is itself the Binder.
	 */
	public IBinder asBinder() {
        return this;
    }
        
    /**
     * Each case except INTERFACE_TRANSACTION calls enforceInterface first, reads the arguments in
     * the order the sender wrote them, invokes the callback and writes a no-exception marker for
     * the caller to check. For example, a call with code TRANSACTION_onLevel reads one int, say 3,
     * and calls onLevel(3).
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            
        switch(code)
        {
            // Answers the descriptor query with DESCRIPTOR; no token check applies here.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            
            // Each case sits in its own braces, so a local such as index can be reused by name in
            // later cases.
            case TRANSACTION_onMessage:
            {
                data.enforceInterface(DESCRIPTOR);
                // A null string sent by the caller arrives here as null, so onMessage must accept
                // null.
                String message = data.readString();
                this.onMessage(message);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onTitle:
            {
                data.enforceInterface(DESCRIPTOR);
                String title = data.readString();
                this.onTitle(title);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onLocation:
            {
                data.enforceInterface(DESCRIPTOR);
                String location = data.readString();
                this.onLocation(location);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onStart:
            {
                data.enforceInterface(DESCRIPTOR);
                onStart();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onStop:
            {
                data.enforceInterface(DESCRIPTOR);
                onStop();
                reply.writeNoException();
                return true;
            }
            // Reads two doubles and then an int; a sender that wrote zoneIndex before the
            // coordinates would be misread.
            case TRANSACTION_onLocationUpdate:
            {
            	data.enforceInterface(DESCRIPTOR);
            	double latitude = data.readDouble();
            	double longitude = data.readDouble();
            	int zoneIndex = data.readInt();
            	this.onLocationUpdate(latitude, longitude, zoneIndex);
            	reply.writeNoException();
            	return true;
            }
            case TRANSACTION_onCoordinates:
            {
            	data.enforceInterface(DESCRIPTOR);
                double lat = data.readDouble();
                double lon = data.readDouble();
                this.onCoordinates(lat, lon);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onName:
            {
            	data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                this.onName(name);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onProgress:
            {
            	data.enforceInterface(DESCRIPTOR);
            	int status = data.readInt();
                this.onProgress(status);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onEnabled:
            {
            	data.enforceInterface(DESCRIPTOR);
                // Booleans travel as ints and any non-zero value counts as true, so the sender
                // must write them with writeInt.
                boolean enabled = data.readInt() != 0;
                this.onEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onPause:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onPause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onResume:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onResume();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onFinish:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onFinish();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onVisible:
            {
            	data.enforceInterface(DESCRIPTOR);
                boolean visible = data.readInt() != 0;
                this.onVisible(visible);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onReset:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onReset();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDisconnect:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onDisconnect();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onError:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onError();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onActive:
            {
            	data.enforceInterface(DESCRIPTOR);
                boolean active = data.readInt() != 0;
                this.onActive(active);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onLevel:
            {
            	data.enforceInterface(DESCRIPTOR);
            	int count = data.readInt();
                this.onLevel(count);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onConnect:
            {
            	data.enforceInterface(DESCRIPTOR);
                this.onConnect();
                reply.writeNoException();
                return true;
            }
            // Reads eight values in the fixed order int, double, double, int, then four doubles;
            // reading one out of place shifts every later value.
            case TRANSACTION_onSample:
            {
            	data.enforceInterface(DESCRIPTOR);
                int index = data.readInt();
                double time = data.readDouble();
                double distance = data.readDouble();
                int calorie = data.readInt();
                double speed = data.readDouble();
                double heartRate = data.readDouble();
                double maxSpeed = data.readDouble();
                double maxHeartRate = data.readDouble();
                this.onSample(index, time, distance, calorie, speed, heartRate, maxSpeed, maxHeartRate);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onIndex:
            {
            	data.enforceInterface(DESCRIPTOR);
            	int index = data.readInt();
                this.onIndex(index);
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_onSelect:
            {
            	data.enforceInterface(DESCRIPTOR);
            	int index = data.readInt();
                this.onSelect(index);
                reply.writeNoException();
                return true;
            }
        }
        
        // Unhandled codes go to Binder.onTransact, which covers the built-in system transactions
        // and returns false for unknown ones.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * The codes run consecutively from FIRST_CALL_TRANSACTION, which is 1, so onSelect is 1 + 22 =
     * 23. The sender must use the same numbers, because renumbering or inserting a code changes
     * the meaning of every call after it.
     */
    static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onTitle = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onLocation = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onLocationUpdate = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onCoordinates = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_onName = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_onEnabled = IBinder.FIRST_CALL_TRANSACTION+9;
    static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION+10;
    static final int TRANSACTION_onResume = IBinder.FIRST_CALL_TRANSACTION+11;
    static final int TRANSACTION_onFinish = IBinder.FIRST_CALL_TRANSACTION+12;
    static final int TRANSACTION_onVisible = IBinder.FIRST_CALL_TRANSACTION+13;
    static final int TRANSACTION_onReset = IBinder.FIRST_CALL_TRANSACTION+14;
    static final int TRANSACTION_onDisconnect = IBinder.FIRST_CALL_TRANSACTION+15;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION+16;
    static final int TRANSACTION_onActive = IBinder.FIRST_CALL_TRANSACTION+17;
    static final int TRANSACTION_onLevel = IBinder.FIRST_CALL_TRANSACTION+18;
    static final int TRANSACTION_onConnect = IBinder.FIRST_CALL_TRANSACTION+19;
    /**
     * onSample is FIRST_CALL_TRANSACTION + 20, the code with the longest argument list in this
     * stub.
     */
    static final int TRANSACTION_onSample = IBinder.FIRST_CALL_TRANSACTION+20;
    static final int TRANSACTION_onIndex = IBinder.FIRST_CALL_TRANSACTION+21;
    static final int TRANSACTION_onSelect = IBinder.FIRST_CALL_TRANSACTION+22;
}
