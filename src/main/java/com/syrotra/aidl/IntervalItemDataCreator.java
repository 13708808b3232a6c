/*
 * Unmarshalling factory for IntervalItem_Data: createFromParcel calls its Parcel constructor, and
 * newArray makes a typed array of the requested size.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class IntervalItemDataCreator implements Parcelable.Creator<IntervalItem_Data> {
    public IntervalItem_Data createFromParcel(Parcel in) {
        return new IntervalItem_Data(in);
    }
    
    public IntervalItem_Data[] newArray(int size) {
        return new IntervalItem_Data[size];
    }
}
