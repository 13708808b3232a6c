/*
 * Wraps one remote binder and its interface token. Subclasses describe each transaction as a
 * Writer for the arguments and a Reader for the reply, and call does the rest.
 */
package com.syrotra.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shared part of HotbitServiceProxy and RemoteServiceCallbackProxy: one call writes the interface
 * token and the arguments, transacts, reads the exception header and then the result, and
 * recycles both parcels.
 */
abstract class BinderProxy {
    interface Writer {
        void write(Parcel data);
    }

    interface Reader<T> {
        T read(Parcel reply);
    }

    private final IBinder mRemote;
    private final String mDescriptor;

    BinderProxy(IBinder remote, String descriptor) {
        mRemote = remote;
        mDescriptor = descriptor;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    <T> T call(int code, Writer args, Reader<T> result) throws RemoteException {
        // Both parcels are recycled in finally, so they go back to the pool even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(mDescriptor);
            if (args != null) {
                args.write(data);
            }
            // Flags of 0 make this a two-way call that waits for the reply.
            mRemote.transact(code, data, reply, 0);
            // readException throws if the remote side wrote an exception, so the Reader runs only
            // on a normal reply.
            reply.readException();
            return result == null ? null : result.read(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    void call(int code, Writer args) throws RemoteException {
        call(code, args, null);
    }
}
