/*
 * Unparcels Min_HR_Data for Android's Parcelable machinery: createFromParcel hands the Parcel to
 * the Min_HR_Data constructor via readMinHr, and newArray returns a null-filled array of the
 * requested size.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates Min_HR_Data objects and arrays from parcels.
 *
 */
class MinHrDataCreator implements Parcelable.Creator<Min_HR_Data> {

	public Min_HR_Data readMinHr(Parcel dataParcel){
		
		return new Min_HR_Data(dataParcel);
	}
	
	public Min_HR_Data[] newMinHrArray(int size){
		return new Min_HR_Data[size];
	}
	
	@Override
	public Min_HR_Data createFromParcel(Parcel source) {		
		return readMinHr(source);
	}

	@Override
	public Min_HR_Data[] newArray(int size) {		
		return newMinHrArray(size);
	}
	
}
