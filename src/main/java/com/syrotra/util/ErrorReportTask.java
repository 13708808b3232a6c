/*
 * Background thread that uploads one crash log as a form-encoded POST to a fixed server, then
 * deletes the file. The body fields version, errTime and message come from AppUtils.getAppVersion
 * and Uploader helpers, and the body is encoded as EUC-KR. It is meant to be started with start()
 * so the network work stays off the caller's thread.
 */
package com.syrotra.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ErrorReportTask extends Thread {

	private final File logFile;
	private final Context appContext;
	
	/**
	 * These are fields rather than locals so the finally block can close whatever was opened.
	 */
	HttpURLConnection conn = null;
	OutputStreamWriter outStrm = null;
	PrintWriter printWrt = null;
	BufferedReader reader = null;
	
	ErrorReportTask(File file, Context context) {
		logFile = file;
		appContext = context;
	}
	
	@Override	
	public void run() {
		
		try {
			
			URL serverURL = new URL("http://errlog.example/hotbit_server/errlog.php");
			conn = (HttpURLConnection)serverURL.openConnection();
			// Only the connect timeout is bounded, at 2 seconds.
			conn.setConnectTimeout(2000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			
			// When the file is absent nothing is written, but the request below is still sent.
			if (logFile.exists()) {
				StringBuffer sb = new StringBuffer();
				sb.append("version").append("=").append(AppUtils.getAppVersion(appContext)).append("&");
				sb.append("errTime").append("=").append(Uploader.getErrorOccurredTime(appContext)).append("&");
				sb.append("message").append("=").append(Uploader.readTextFile(logFile));
				outStrm = new OutputStreamWriter(conn.getOutputStream(), "EUC-KR");
				printWrt = new PrintWriter(outStrm);
				printWrt.write(sb.toString());
				printWrt.flush();
				// The file is deleted once the body is flushed, before any response is read.
				logFile.delete();
			}
			
			// Reading the input stream completes the exchange; lines are joined without
			// separators.
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));
			StringBuilder data = new StringBuilder();
			String line;
			while ((line=reader.readLine()) != null) {
				data.append(line);
			}
			
		} catch (MalformedURLException e) {	
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStrm != null) {
				try {
					outStrm.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}
			if (printWrt != null) printWrt.close();
			if (conn != null) conn.disconnect();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}
		}
	}
}
