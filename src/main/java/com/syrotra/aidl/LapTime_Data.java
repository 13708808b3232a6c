/*
 * Records one lap's number, time, distance and heart rate as a mutable Parcelable; a lap is
 * created with its number and filled in through setters.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class LapTime_Data implements Parcelable{
	private int lapNumber = 0;
	private double lapTime = 0;
	private double lapDistance = 0;
	private int lapHeartRate = 0; 
	
	/**
	 * This field must stay public, static and named CREATOR for Parcel to find it.
	 */
	public static final Parcelable.Creator<LapTime_Data> CREATOR = new LapTimeDataCreator();
	
	/**
	 * Time, distance and heart rate stay at 0 until their setters run.
	 */
	public LapTime_Data(int lapnumber) {
		this.lapNumber = lapnumber;
	}
	
	/**
	 * Reads int, double, double, int, the order writeToParcel writes, so the two methods must
	 * change together.
	 */
	public LapTime_Data(Parcel parcel) {
		lapNumber	= parcel.readInt();
		lapTime		= parcel.readDouble();
		lapDistance	= parcel.readDouble();
		lapHeartRate= parcel.readInt();
	}
	
	public int getLapNumber() {
		return lapNumber;
	}

	public void setLapTime(double lapTime) {
		this.lapTime = lapTime;
	}

	public void setLapNumber(int lapNumber) {
		this.lapNumber = lapNumber;
	}

	public double getLapTime() {
		return lapTime;
	}

	public void setLapDistance(double lapDistance) {
		this.lapDistance = lapDistance;
	}

	public void setLapHeartRate(int lapHeartRate) {
		this.lapHeartRate = lapHeartRate;
	}

	public double getLapDistance() {
		return lapDistance;
	}

	public int getLapHeartRate() {
		return lapHeartRate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(lapNumber);
		parcel.writeDouble(lapTime);
		parcel.writeDouble(lapDistance);
		parcel.writeInt(lapHeartRate);
	}
}
