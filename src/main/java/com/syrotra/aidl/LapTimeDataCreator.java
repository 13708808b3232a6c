/*
 * Unparcels LapTime_Data for Android's Parcelable machinery: createFromParcel hands the Parcel to
 * the LapTime_Data constructor via readLapTime, and newArray returns a null-filled array of the
 * requested size.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates LapTime_Data objects and arrays from parcels.
 *
 */
class LapTimeDataCreator implements Parcelable.Creator<LapTime_Data> {

	public LapTime_Data readLapTime(Parcel dataParcel){
		
		return new LapTime_Data(dataParcel);
	}
	
	public LapTime_Data[] newLapTimeArray(int size){
		return new LapTime_Data[size];
	}
	
	@Override
	public LapTime_Data createFromParcel(Parcel source) {		
		return readLapTime(source);
	}

	@Override
	public LapTime_Data[] newArray(int size) {		
		return newLapTimeArray(size);
	}

}
