/*
 * Holds one heart-rate reading of an exercise: the exercise number, the rate and the time.
 */
package com.syrotra.database;

public class HeartRateRecord {
	public long 		exerciseNum 	= 0;
	public int 			heartRate 		= 0;
	public int 			time 			= 0;

	public HeartRateRecord(long num, int rate, int time2){
		exerciseNum = num;
		heartRate = rate;
		time = time2;
	}
}
