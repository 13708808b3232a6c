/*
 * Values are fixed at construction, through the four-argument constructor or a Parcel, and travel
 * as int, double, double, int in that order; there are no setters, only the public fields.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable per-minute GPS summary: the minute, the distance and speed over it, and the altitude.
 */
public class Min_GPS_Data implements Parcelable{
	public int minute		= 0;
	public double distance	= 0;
	public double speed		= 0;
	public int altitude		= 0;
	
	/**
	 * Parcel unmarshalling looks this field up by the name CREATOR.
	 */
	public static final Parcelable.Creator<Min_GPS_Data> CREATOR = new MinGpsDataCreator();

	public Min_GPS_Data(int minute, double distance, double speed,
			int altitude) {
		super();
		this.minute = minute;
		this.distance = distance;
		this.altitude = altitude;
		// The assignment order here does not matter; only the Parcel read order and write order
		// must agree.
		this.speed = speed;
	}
	
	public Min_GPS_Data(Parcel parcel) {
		minute 		= parcel.readInt();
		distance	= parcel.readDouble();
		speed		= parcel.readDouble();
		altitude	= parcel.readInt();
	}
	
	public int getMinute() {
		return minute;
	}

	public double getDistance() {
		return distance;
	}

	public double getSpeed() {
		return speed;
	}

	public int getAltitude() {
		return altitude;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(minute);
		parcel.writeDouble(distance);
		parcel.writeDouble(speed);
		parcel.writeInt(altitude);
	}
}
