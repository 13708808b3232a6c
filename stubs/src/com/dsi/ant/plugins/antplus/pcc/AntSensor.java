// Stand-in for the ANT+ radio plug-in (a device that can't be had here): a heart-rate sensor the
// radio can see. The sensors come from the run's input, a properties file (format below).
package com.dsi.ant.plugins.antplus.pcc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * One ANT+ heart-rate sensor in range. The run gives the sensors in a properties file, named by the
 * system property hotbit.ant.sensors, else ant-sensors.properties in the working directory; with
 * neither, no sensor is in range. The file is read again at each search and each channel opening:
 * <pre>
 * # sensor numbers (1 to 65535; the app takes 0 for none), in the order the radio finds them
 * sensors=12345 54321
 * # name shown in the search (default: the number)
 * 12345.name=HRM 12345
 * # heart rate in bpm, one value a second from the channel's opening; then the sensor falls silent
 * 12345.bpm=80 82 85 90
 * </pre>
 */
public class AntSensor{

	public static final String INPUT_PROPERTY = "hotbit.ant.sensors";
	public static final String DEFAULT_INPUT = "ant-sensors.properties";

	public final int number;
	public final String name;
	final int[] bpm;

	AntSensor(int number, String name, int[] bpm){
		this.number = number;
		this.name = name;
		this.bpm = bpm;
	}

	/**
	 * The sensors in range, in the input's order.
	 */
	static List<AntSensor> inRange(){
		List<AntSensor> sensors = new ArrayList<AntSensor>();
		File file = new File(System.getProperty(INPUT_PROPERTY, DEFAULT_INPUT));

		if(!file.isFile()){
			return sensors;
		}

		Properties input = new Properties();

		try{
			InputStream in = new FileInputStream(file);
			try{
				input.load(in);
			}finally{
				in.close();
			}
		}catch(IOException e){
			throw new IllegalStateException("ANT+ stand-in: cannot read " + file, e);
		}

		for(String key : split(input.getProperty("sensors", ""))){
			int number = Integer.parseInt(key);
			String[] values = split(input.getProperty(key + ".bpm", ""));
			int[] bpm = new int[values.length];

			for(int i = 0; i < values.length; i++){
				bpm[i] = Integer.parseInt(values[i]);
			}

			sensors.add(new AntSensor(number, input.getProperty(key + ".name", key).trim(), bpm));
		}

		return sensors;
	}

	/**
	 * The sensor with this number, or null when it is not in range.
	 */
	static AntSensor find(int number){
		for(AntSensor sensor : inRange()){
			if(sensor.number == number){
				return sensor;
			}
		}
		return null;
	}

	private static String[] split(String list){
		list = list.trim();
		return list.length() == 0 ? new String[0] : list.split("[\\s,]+");
	}
}
