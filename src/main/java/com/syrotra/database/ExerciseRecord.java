package com.syrotra.database;

public class ExerciseRecord {
	public long 		startTime 		= 0;
	public double 		distance 		= 0.0;
	public double 		calories 		= 0.0;
	public double 		exerciseTime 	= 0.0;
	public int 			kind 			= 0;
	public int			gpsState		= 0;
	public double		speed			= 0.0;
	public int 			heartRateMonitor = 0;

	public ExerciseRecord(long time, double dis, double cal, double time2,
			int type, int state,int hrm,double speed2){
		startTime = time;
		distance = dis;
		calories = cal;
		exerciseTime = time2;
		kind = type;
		heartRateMonitor = hrm;
		gpsState = state;
		speed = speed2;

	}
}
