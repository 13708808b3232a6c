/*
 * Factory that Parcelable unmarshalling uses for IntervalList_DataDB; it calls the Parcel
 * constructor and allocates arrays of the requested size.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class IntervalListDataDBCreator implements Parcelable.Creator<IntervalList_DataDB> {
    public IntervalList_DataDB createFromParcel(Parcel in) {
        return new IntervalList_DataDB(in);
    }
    
    public IntervalList_DataDB[] newArray(int size) {
        return new IntervalList_DataDB[size];
    }
}
