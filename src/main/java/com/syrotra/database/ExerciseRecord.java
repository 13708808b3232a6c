/*
 * Plain holder for one tracked GPS sample of an exercise, filled entirely by its constructor.
 */
package com.syrotra.database;

public class ExerciseRecord {
	public long 		exerciseNum 	= 0;
	public double 		latitude 		= 0.0;
	public double 		longitude 		= 0.0;
	public double 		altitude 		= 0.0;
	public int 			exerciseTime 	= 0;
	public int			gpsState		= 0;
	public double		speed			= 0.0;
	public int 			zoneIndex 		= 0;

	/**
	 * Parameter order is time, state, zone, speed, which differs from the field order, so callers
	 * must pass state before zone.
	 */
	public ExerciseRecord(long num, double lat, double lng, double alt,
			int time, int state,int zone,double speed2){
		exerciseNum = num;
		latitude = lat;
		longitude = lng;
		altitude = alt;
		exerciseTime = time;
		zoneIndex = zone;
		gpsState = state;
		speed = speed2;

	}
}
