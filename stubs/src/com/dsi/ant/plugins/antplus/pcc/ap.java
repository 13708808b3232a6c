// Stand-in for the ANT+ radio plug-in (a device that can't be had here): the heart-rate receiver
// that the plug-in feeds. The sensors and their heart rate come from the run's input (see AntSensor).
package com.dsi.ant.plugins.antplus.pcc;

import java.util.EnumSet;

/**
 * Receives a connected heart-rate sensor's data: the time in ms, the event flags (null from the
 * stand-in), the computed heart rate in bpm and the running heartbeat count.
 */
public interface ap{

	void onNewHeartRateData(long timeMs, EnumSet eventFlags, int computedHeartRate, long heartBeatCounter);
}
