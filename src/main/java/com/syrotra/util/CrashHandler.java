/*
 * Uncaught-exception handler that appends the crash's stack trace to a text file in the app's data
 * directory and then kills the process. The constructor stores the context and launch timestamp in
 * static fields, so it must run before any crash is handled. writeLog first renames the previous
 * crash's file, found through the errorOccuredTime preference, to this session's name, so traces
 * build up in one file. uncaughtException then stores this session's launch time under that key
 * for the next crash to find.
 */
package com.syrotra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements HeartRateConstants, 
									Thread.UncaughtExceptionHandler {

	/**
	 * These are static, so each new instance overwrites them and the last constructed handler's
	 * values are used.
	 */
	static Context appContext;
	static String launchTime;
	
	public CrashHandler(Context context) {
		appContext = context;
		// 현재 시간을 기록한다. 로그 결과 파일의 이름에 이용할 것임.
		launchTime = AppUtils.formatTimestamp(System.currentTimeMillis());
	}
	
	/**
	 * printStackTrace output, including any cause chain, is captured into a string.
	 */
	private static String stackTraceToString(Throwable exc) {
		Writer res = new StringWriter();
		PrintWriter errorWriter = new PrintWriter(res);
		exc.printStackTrace(errorWriter);
		
		String stackTrace = res.toString();
		try {
			errorWriter.close();
			res.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stackTrace;
	}
	
	private static void writeLog(String error) {
		Log.e("CrashHandler", error);
		
		SharedPreferences sp = appContext.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
		String errorOccurredTime = sp.getString("errorOccuredTime", "");
		
		// If no crash time has been stored, this name becomes "log_.txt".
		String filePath = "/data/data/com.syrotra.hotbit/" + "log_" + errorOccurredTime + ".txt";
		File errorFile = new File(filePath);
		
		String newFilePath = "/data/data/com.syrotra.hotbit/" + "log_" + launchTime + ".txt";
		File newFile = new File(newFilePath);
		
		BufferedWriter bufferedWriter = null;
		try {
			// Renaming the earlier file to the current name carries its traces forward, and the
			// append-mode writer below adds to them.
			if (errorFile.exists())
				errorFile.renameTo(newFile);
			else {
				// 시스템에 로그 정보를 남기도록 한다.
				newFile.createNewFile();
			}
			bufferedWriter = new BufferedWriter(new FileWriter(newFile, true));
			bufferedWriter.append(error);
			bufferedWriter.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {	

		String stackTrace = stackTraceToString(ex);
		if (!stackTrace.equals(""))
			writeLog(stackTrace);
		
		SharedPreferences sp = appContext.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// 각 세션마다 해당 시간을 기록함.
		editor.putString("errorOccuredTime", launchTime);
		// commit writes synchronously, which matters because the process is killed just afterwards
		// and an asynchronous apply might not finish.
		editor.commit();
		
		// error 처리 이후 VM 을 종료한다.
		android.os.Process.killProcess(android.os.Process.myPid());   
		System.exit(10);
	}
}
