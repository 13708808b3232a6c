/*
 * Unparcels Min_GPS_Data for Android's Parcelable machinery: createFromParcel hands the Parcel to
 * the Min_GPS_Data constructor via readMinGps, and newArray returns a null-filled array of the
 * requested size.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates Min_GPS_Data objects and arrays from parcels.
 *
 */
class MinGpsDataCreator implements Parcelable.Creator<Min_GPS_Data> {

	public Min_GPS_Data readMinGps(Parcel dataParcel){
		
		return new Min_GPS_Data(dataParcel);
	}
	
	public Min_GPS_Data[] newMinGpsArray(int size){
		return new Min_GPS_Data[size];
	}
	
	@Override
	public Min_GPS_Data createFromParcel(Parcel source) {		
		return readMinGps(source);
	}

	@Override
	public Min_GPS_Data[] newArray(int size) {		
		return newMinGpsArray(size);
	}
	
}
