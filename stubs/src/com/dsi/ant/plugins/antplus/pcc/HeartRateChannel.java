// Stand-in for the ANT+ radio plug-in (a device that can't be had here): the channel to one
// heart-rate sensor. The sensor and its heart-rate series come from the run's input (see AntSensor).
package com.dsi.ant.plugins.antplus.pcc;

import android.os.Handler;
import android.os.Looper;

/**
 * Opens on the main looper: a sensor in range is reported to the listener, then its series goes to
 * the receiver one value a second, the first a second after the opening. After the last value the
 * sensor falls silent. close() stops it.
 */
public class HeartRateChannel{

	public interface Listener{
		void onOpened(AntSensor sensor);
		void onNotFound(int number);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mNumber;
	private final ap mReceiver;
	private final Listener mListener;
	private AntSensor mSensor;
	private int mNext;
	private double mBeats;

	private final Runnable mOpen = new Runnable(){

		@Override
		public void run(){
			mSensor = AntSensor.find(mNumber);

			if(mSensor == null){
				mListener.onNotFound(mNumber);
			}else{
				mHandler.postDelayed(mSend, 1000);
				mListener.onOpened(mSensor);
			}
		}
	};

	private final Runnable mSend = new Runnable(){

		@Override
		public void run(){
			if(mNext < mSensor.bpm.length){
				int bpm = mSensor.bpm[mNext++];
				mBeats += bpm / 60.0;
				mHandler.postDelayed(this, 1000);
				mReceiver.onNewHeartRateData(System.currentTimeMillis(), null, bpm, (long) mBeats);
			}
		}
	};

	private HeartRateChannel(int number, ap receiver, Listener listener){
		mNumber = number;
		mReceiver = receiver;
		mListener = listener;
	}

	public static HeartRateChannel open(int number, ap receiver, Listener listener){
		HeartRateChannel channel = new HeartRateChannel(number, receiver, listener);
		channel.mHandler.post(channel.mOpen);
		return channel;
	}

	public void close(){
		mHandler.removeCallbacks(mOpen);
		mHandler.removeCallbacks(mSend);
	}
}
