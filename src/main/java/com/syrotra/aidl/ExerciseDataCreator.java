/*
 * Rebuilds ExerciseData from a Parcel through its Parcel constructor, and allocates typed arrays
 * for the Parcelable machinery.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class ExerciseDataCreator implements Parcelable.Creator<ExerciseData> {
    public ExerciseData createFromParcel(Parcel in) {
        return new ExerciseData(in);
    }
    
    public ExerciseData[] newArray(int size) {
        return new ExerciseData[size];
    }
}
