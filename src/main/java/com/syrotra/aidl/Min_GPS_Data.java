package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable GPS point tagged with an index and an integer accuracy.
 */
public class Min_GPS_Data implements Parcelable{
	public int index		= 0;
	public double latitude	= 0;
	public double longitude	= 0;
	public int accuracy		= 0;
	
	public static final Parcelable.Creator<Min_GPS_Data> CREATOR = new MinGpsDataCreator();

	/**
	 * Assignment order here does not matter. Only the order in writeToParcel and the Parcel
	 * constructor defines the wire format.
	 */
	public Min_GPS_Data(int index, double latitude, double longitude,
			int accuracy) {
		super();
		this.index = index;
		this.latitude = latitude;
		this.accuracy = accuracy;
		this.longitude = longitude;
	}
	
	public Min_GPS_Data(Parcel parcel) {
		index 		= parcel.readInt();
		latitude	= parcel.readDouble();
		longitude	= parcel.readDouble();
		accuracy	= parcel.readInt();
	}
	
	public int getMinute() {
		return index;
	}

	public double getDistance() {
		return latitude;
	}

	public double getSpeed() {
		return longitude;
	}

	public int getAltitude() {
		return accuracy;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(index);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeInt(accuracy);
	}
}
