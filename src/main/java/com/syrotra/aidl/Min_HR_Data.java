/*
 * Carries one minute's heart-rate summary between processes. The Parcel constructor, used through
 * CREATOR, and writeToParcel share one layout: two ints, then four doubles.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable per-minute heart rate summary: the minute, its average heart rate and the calories,
 * level, VO2 and EPOC derived from it.
 */
public class Min_HR_Data implements Parcelable{
	public int minute		= 0;
	public int heartRate	= 0;
	public double calorie	= 0;
	public double level		= 0;
	public double vo2		= 0;
	public double epoc		= 0;
	
	public static final Parcelable.Creator<Min_HR_Data> CREATOR = new MinHrDataCreator();

	public Min_HR_Data(int minute, int heartRate, double calorie, double level,
			double vo2, double epoc) {
		super();
		this.minute = minute;
		this.heartRate = heartRate;
		this.calorie = calorie;
		this.level = level;
		this.vo2 = vo2;
		this.epoc = epoc;
	}
	
	/**
	 * Reads minute and heartRate as ints, then calorie, level, vo2 and epoc as doubles. A change
	 * in order or type here must be matched in writeToParcel, or every later field is read from
	 * the wrong bytes.
	 */
	public Min_HR_Data(Parcel parcel) {
		minute		= parcel.readInt();
		heartRate	= parcel.readInt();
		calorie		= parcel.readDouble();
		level		= parcel.readDouble();
		vo2			= parcel.readDouble();
		epoc		= parcel.readDouble();
	}
	
	public int getMinute() {
		return minute;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public double getCalorie() {
		return calorie;
	}

	public double getLevel() {
		return level;
	}

	public double getVo2() {
		return vo2;
	}

	public double getEpoc() {
		return epoc;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(minute);
		parcel.writeInt(heartRate);
		parcel.writeDouble(calorie);
		parcel.writeDouble(level);
		parcel.writeDouble(vo2);
		parcel.writeDouble(epoc);
	}
}
