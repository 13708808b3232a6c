// Stand-in for the ANT+ radio plug-in (a device that can't be had here): a search for heart-rate
// sensors. The sensors in range come from the run's input (see AntSensor).
package com.dsi.ant.plugins.antplus.pcc;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Finds the sensors in range one a second, in the input's order, on the main looper, until all are
 * found or stop() is called.
 */
public class SensorSearch{

	public interface Listener{
		void onSensorFound(AntSensor sensor);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Listener mListener;
	private List<AntSensor> mSensors;
	private int mNext;

	private final Runnable mFindNext = new Runnable(){

		@Override
		public void run(){
			if(mNext < mSensors.size()){
				AntSensor sensor = mSensors.get(mNext++);
				mHandler.postDelayed(this, 1000);
				mListener.onSensorFound(sensor);
			}
		}
	};

	public SensorSearch(Listener listener){
		mListener = listener;
	}

	public void start(){
		stop();
		mSensors = AntSensor.inRange();
		mNext = 0;
		mHandler.postDelayed(mFindNext, 1000);
	}

	public void stop(){
		mHandler.removeCallbacks(mFindNext);
	}
}
