/*
 * Holds one snapshot of exercise state and moves it across a binder as a Parcelable: position,
 * heart rate, timing, interval and coaching settings, display colours, running totals and marks,
 * and popup content. Two value constructors fill different subsets of fields and leave the rest at
 * their declared defaults. The Parcel constructor and writeToParcel copy every field in one fixed
 * order, and CREATOR hands incoming Parcels to that constructor. Any field that is added or moved
 * must change both methods at the same position, or every later value is read from the wrong
 * bytes.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseData implements Parcelable{
	/**
	 * A declared default is what a field keeps when the constructor used does not assign it; for
	 * example, address stays empty after either value constructor.
	 */
	public int kind						= 0;
	public String address				= "";
	public double latitude				= 0.0;
	public double longitude				= 0.0;
	public int heartRate 				= 0;
	public int time						= 0;
	public double altitude				= 0.0;
	public int status					= 0;
	public long startTime				= 0;
	public long endTime					= 0;
	public String location				= "";
	/**
	 * These four have no initializer, so they start at the Java default of 0.
	 */
	public int lapCount;
	public int intervalCount;
	public int intervalTime;
	public int intervalStatus;
	
	public int coachingItemOne			= 0;
	public int coachingItemTwo			= 0;
	public int coachingItemThree		= 0;
	
	public int textColor				= 0;
	public int backgroundColor			= 0;
	public int calorieMark				= 0;
	public double speed					= 0;
	public double vo2					= 0;
	public double altitudeTotal			= 0;
	public double calorieTotal			= 0;
	public double distanceTotal			= 0.0;
	public double speedMark				= 0.0;
	public double vo2Mark				= 0.0;
	public double epocCalorie			= 0.0;
	public double epocKCalorie			= 0.0;
	public double distanceMark			= 0.0;
	public double heightFactor			= 0.0;
	public double weightFactor			= 0.0;
	public double calorieRate			= 0.0;
	/**
	 * The popup fields are set only through their setters or read from a Parcel, so they start as
	 * null and 0; Parcel.writeString accepts the null and readString returns it as null.
	 */
	private String popupText;
	private int popupItem;
	
	/**
	 * Android finds the unmarshalling factory through this public static field, so it must keep
	 * the name CREATOR.
	 */
	public static final Parcelable.Creator<ExerciseData> CREATOR = new ExerciseDataCreator();

	/**
	 * Sets the position, timing, lap and interval fields plus calorieRate; coaching items,
	 * colours, totals and marks stay 0.
	 */
	public ExerciseData(int Kind, double Latitude, double longitude,
			int heartRate, int time, double altitude, int status,
			long startTime, long endtime, String location, int lapCount,
			int intervalCnt, int intervalTime, int intervalStatus, double calorieRate) {
		super();
		this.kind 		 = Kind;
		this.latitude	 = Latitude;
		this.longitude	 = longitude;
		this.heartRate	 = heartRate;
		this.time		 = time;
		this.altitude	 = altitude;
		this.status		 = status;
		this.startTime	 = startTime;
		this.endTime	 = endtime;
		this.location	 = location;
		this.lapCount	 = lapCount;
		this.intervalCount	 = intervalCnt;
		this.intervalTime	= intervalTime;
		this.intervalStatus = intervalStatus;
		
		this.calorieRate = calorieRate;
	}	
	
	/**
	 * Sets the same position and timing fields as the other value constructor, plus coaching
	 * items, colours, totals, marks and body factors, but leaves lapCount and the interval fields
	 * at 0. AType, BType and CType go to coachingItemOne, Two and Three in that order.
	 */
	public ExerciseData(int Kind, double Latitude, double longitude,
			int heartRate, int time, double altitude, int status,
			long startTime, long endtime, String location, int AType,
			int BType, int CType, int textColor, int backgroundColor,
			int calorieAlarm, double speed, double vo2, double altitudeTotal, 
			double calorieTotal,double distaceTotal, double speedMark, double vo2Mark, 
			double epocCalorie, double epocKCalore, double distaceMark, double heightFactor,
			double weightFactor , double calorieRate) {
		super();
		this.kind 		 = Kind;
		this.latitude	 = Latitude;
		this.longitude	 = longitude;
		this.heartRate	 = heartRate;
		this.time		 = time;
		this.altitude	 = altitude;
		this.status		 = status;
		this.startTime	 = startTime;
		this.endTime	 = endtime;
		this.location	 = location;
		
		this.coachingItemOne	= AType;
		this.coachingItemTwo	= BType;
		this.coachingItemThree	= CType;
		
		this.textColor	= textColor;
		this.backgroundColor = backgroundColor;
		this.calorieMark	= calorieAlarm;
		this.speed			= speed;
		this.vo2			= vo2;
		this.altitudeTotal	= altitudeTotal;
		this.calorieTotal	= calorieTotal;
		this.distanceTotal	= distaceTotal;
		this.speedMark		= speedMark;
		this.vo2Mark		= vo2Mark;
		this.epocCalorie	= epocCalorie;
		this.epocKCalorie	= epocKCalore;
		this.distanceMark	= distaceMark;
		this.heightFactor	= heightFactor;
		this.weightFactor	= weightFactor;
		
		this.calorieRate	= calorieRate;
	}
	
	public double getHeightFactor() {
		return heightFactor;
	}

	public double getWeightFactor() {
		return weightFactor;
	}

	public int getLapCount() {
		return lapCount;
	}
	
	public double getCalorieRate() {
		return calorieRate;
	}

	public int getPopupItem() {
		return popupItem;
	}

	public String getPopupText() {
		return popupText;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; ints, strings, doubles and
	 * longs carry no tags, so any mismatch silently shifts every later field.
	 */
	public ExerciseData(Parcel parcel) {
		kind	 		= parcel.readInt();
		address	 		= parcel.readString();
		latitude	 	= parcel.readDouble();
		longitude	 	= parcel.readDouble();
		heartRate	 	= parcel.readInt();
		time		 	= parcel.readInt();
		altitude	 	= parcel.readDouble();
		status		 	= parcel.readInt();
		startTime	 	= parcel.readLong();
		endTime	 		= parcel.readLong();
		location	 	= parcel.readString();
		lapCount		= parcel.readInt();
		intervalCount	= parcel.readInt();
		intervalTime	= parcel.readInt();
		intervalStatus	= parcel.readInt();
		
		coachingItemOne		= parcel.readInt();
		coachingItemTwo		= parcel.readInt();
		coachingItemThree	= parcel.readInt();
		
		textColor	= parcel.readInt();
		backgroundColor = parcel.readInt();
		calorieMark	= parcel.readInt();
		speed			= parcel.readDouble();
		vo2			= parcel.readDouble();
		altitudeTotal	= parcel.readDouble();
		calorieTotal	= parcel.readDouble();
		distanceTotal	= parcel.readDouble();
		speedMark		= parcel.readDouble();
		vo2Mark		= parcel.readDouble();
		epocCalorie	= parcel.readDouble();
		epocKCalorie	= parcel.readDouble();
		distanceMark	= parcel.readDouble();
		heightFactor	= parcel.readDouble();
		weightFactor	= parcel.readDouble();
		
		// The popup pair sits after weightFactor and before calorieRate in both directions, so
		// calorieRate is always the last value in the Parcel.
		popupText		= parcel.readString();
		popupItem		= parcel.readInt();
		
		calorieRate = parcel.readDouble();
	}
	
	/**
	 * Builds an instance that carries only an address; every other field keeps its default.
	 */
	public ExerciseData(String address) {
		this.address	 = address;
	}
	
	public int getKind() {
		return kind;
	}
	

	/**
	 * Setters exist only for the private popup pair; every other field is public and is changed
	 * directly or through a constructor.
	 */
	public void setPopupItem(int popupItem) {
		this.popupItem = popupItem;
	}

	public void setPopupText(String popupText) {
		this.popupText = popupText;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getHeartRate() {
		return heartRate;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	public int getTime() {
		return time;
	}

	public double getAltitude() {
		return altitude;
	}

	public int getStatus() {
		return status;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getLocation() {
		return location;
	}
	
	public int getCoachingItemOne() {
		return coachingItemOne;
	}

	public int getCoachingItemTwo() {
		return coachingItemTwo;
	}

	public int getCoachingItemThree() {
		return coachingItemThree;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getCalorieMark() {
		return calorieMark;
	}

	public double getSpeed() {
		return speed;
	}

	public double getVo2() {
		return vo2;
	}

	public double getAltitudeTotal() {
		return altitudeTotal;
	}

	public double getCalorieTotal() {
		return calorieTotal;
	}

	public double getDistanceTotal() {
		return distanceTotal;
	}

	public double getSpeedMark() {
		return speedMark;
	}

	public double getVo2Mark() {
		return vo2Mark;
	}

	/**
	 * Writes all 36 fields, one value each; the flags argument is not consulted.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(kind);
		parcel.writeString(address);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeInt(heartRate);
		parcel.writeInt(time);
		parcel.writeDouble(altitude);
		parcel.writeInt(status);
		parcel.writeLong(startTime);
		parcel.writeLong(endTime);
		parcel.writeString(location);
		parcel.writeInt(lapCount);
		parcel.writeInt(intervalCount);
		parcel.writeInt(intervalTime);
		parcel.writeInt(intervalStatus);
		
		parcel.writeInt(coachingItemOne);
		parcel.writeInt(coachingItemTwo);
		parcel.writeInt(coachingItemThree);
		
		parcel.writeInt(textColor);
		parcel.writeInt(backgroundColor);
		parcel.writeInt(calorieMark);
		parcel.writeDouble(speed);
		parcel.writeDouble(vo2);
		parcel.writeDouble(altitudeTotal);
		parcel.writeDouble(calorieTotal);
		parcel.writeDouble(distanceTotal);
		parcel.writeDouble(speedMark);
		parcel.writeDouble(vo2Mark);
		parcel.writeDouble(epocCalorie);
		parcel.writeDouble(epocKCalorie);
		parcel.writeDouble(distanceMark);
		parcel.writeDouble(heightFactor);
		parcel.writeDouble(weightFactor);
		
		parcel.writeString(popupText);
		parcel.writeInt(popupItem);
		
		parcel.writeDouble(calorieRate);
	}

	public double getEpocCalorie() {
		return epocCalorie;
	}

	public double getEpocKCalorie() {
		return epocKCalorie;
	}

	public double getDistanceMark() {
		return distanceMark;
	}	
}
