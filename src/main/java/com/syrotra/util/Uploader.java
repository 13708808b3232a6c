/*
 * Entry points that each start one background thread per upload, for user info, an exercise result
 * or an error log file, and return at once. Two helpers support error reporting: one reads the
 * stored error time and one reads a log file's text.
 */
package com.syrotra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrotra.aidl.ExerciseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Uploader implements HeartRateConstants {

	public static void uploadUserInfo(Context context) {
		new UserInfoUploadThread(context).start();
	}

	public static void uploadResult(final Context context, final ExerciseData exerciseData,
			final boolean gpsEnabled, final int hrmValue) {
		new ResultUploadThread(context, exerciseData, gpsEnabled, hrmValue).start();
	}

	public static void uploadErrorLog(Context context, File file) {
		new ErrorReportTask(file, context).start();
	}

	public static String getErrorOccurredTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
		// Returns the empty string when no error time has been stored.
		String errorTime = sp.getString("errorOccuredTime", "");
		return errorTime;
	}

	// Package-visible so ErrorReportTask can read the log file.
	static String readTextFile(File file) {
        // Returns null if the file cannot be opened or a read fails, and an empty string for an
        // empty file.
        InputStream inputStream = null;
        try {
			inputStream = new FileInputStream(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String str = null;

        if (inputStream != null) {
        	try {
        		// Decodes the file with the platform default charset.
        		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        		String receiveString = "";
        		StringBuffer stringBuffer = new StringBuffer();
        		while ( (receiveString = bufferedReader.readLine()) != null ) {
        			// Every line gets "\n" appended, so line endings become \n and a trailing
        			// newline is added even when the file lacks one.
        			stringBuffer.append(receiveString + "\n");
        		}
        		str = stringBuffer.toString();
        	} catch (IOException e) {
        		e.printStackTrace();
        	} finally {
        		if (inputStream != null) {
        			try {
        				inputStream.close();
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        		}

        	}
        }
        return str;
    }
}
