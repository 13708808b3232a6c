/*
 * Sends messages to logcat under a fixed tag, prefixed with the calling file name and line number.
 */
package com.syrotra.util;

import android.util.Log;

import java.io.FileWriter;

public class Logger implements HeartRateConstants {
	private static FileWriter fileWriter = null;
	
	public static void init() {
	}
	
	private static void writeToFile(String message) {
	}
	
	/**
	 * @param message string to write for logging
	 */
	public static void log(String message) {
		StackTraceElement[] trace = new Exception().getStackTrace();
		// Element 0 is log itself, so element 1 is the code that called log.
		StackTraceElement caller = trace[1];
		
		android.util.Log.i("HotBit", String.format("[%s : %s] %s", 
				caller.getFileName(), caller.getLineNumber(), message));
		
		writeToFile(message);
	}
}
