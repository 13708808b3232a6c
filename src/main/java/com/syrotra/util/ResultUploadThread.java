/*
 * Background thread that posts one finished exercise to a fixed server address as a URL-encoded
 * form. It builds the id from the Wi-Fi MAC address through Base64 and formats the start and end
 * times as compact timestamps. The remaining numbers are copied from the ExerciseData getters into
 * named fields. It then sends the request with short timeouts and drops the response, and I/O
 * failures are only printed.
 */
package com.syrotra.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syrotra.aidl.ExerciseData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class ResultUploadThread extends Thread {

	private final Context context;
	private final ExerciseData exerciseData;
	private final boolean gpsEnabled;
	private final int hrmValue;

	/**
	 * All state is captured here and read once in run, which Uploader.uploadResult starts.
	 */
	ResultUploadThread(Context context, ExerciseData exerciseData,
			boolean gpsEnabled, int hrmValue) {
		this.context = context;
		this.exerciseData = exerciseData;
		this.gpsEnabled = gpsEnabled;
		this.hrmValue = hrmValue;
	}

	@Override
	public void run() {
		try {
			// Start and end are read as epoch milliseconds and formatted in the device's default
			// time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			WifiManager manager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = manager.getConnectionInfo();
			// The id field carries this encoded string, not the raw address.
			String macAddress = Base64.encode(wifiInfo.getMacAddress());

			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();

			// Allows 2.5 s to connect and 4 s between reads, so a slow server ends the attempt
			// quickly with an IOException.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					2500);
			HttpConnectionParams.setSoTimeout(httpParameters,
					4000);

			HttpPost post = new HttpPost(
					"http://www.upload-server.example/server/result.do");

			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("id", macAddress));

			postParams.add(new BasicNameValuePair("start", sdf.format(new Date(
					exerciseData.getStartTime()))));
			postParams.add(new BasicNameValuePair("end", sdf.format(new Date(
					exerciseData.getEndTime()))));
			// This value is divided by 60 before it is sent.
			postParams.add(new BasicNameValuePair("exercisetime", String
					.valueOf(exerciseData.getHeartRate() / 60)));
			postParams.add(new BasicNameValuePair("kind", String
					.valueOf(exerciseData.getKind())));
			postParams.add(new BasicNameValuePair("gps", String
					.valueOf(gpsEnabled ? 1 : 0)));
			postParams.add(new BasicNameValuePair("hrm", String
					.valueOf(hrmValue)));

			postParams.add(new BasicNameValuePair("calorie", String
					.valueOf(exerciseData.getAltitude())));
			// Divided by 1000, then passed to AppUtils.round with 1 as the second argument, like
			// the two epoc fields below.
			postParams.add(new BasicNameValuePair("distance", String
					.valueOf(AppUtils.round(
							exerciseData.getLatitude() / 1000D, 1))));
			postParams.add(new BasicNameValuePair("epocFinish", String
					.valueOf(AppUtils.round(
							exerciseData.getEpocCalorie(),1))));
			postParams.add(new BasicNameValuePair("epocMax", String
					.valueOf(AppUtils.round(
							exerciseData.getVo2Mark(),1))));
			postParams.add(new BasicNameValuePair("vo2Avg", String
					.valueOf(exerciseData.getDistanceTotal())));
			postParams.add(new BasicNameValuePair("vo2Max", String
					.valueOf(exerciseData.getSpeedMark())));
			postParams.add(new BasicNameValuePair("lvAvg", String
					.valueOf(exerciseData.getAltitudeTotal())));
			postParams.add(new BasicNameValuePair("lvMax", String
					.valueOf(exerciseData.getCalorieTotal())));
			postParams.add(new BasicNameValuePair("spAvg", String
					.valueOf(exerciseData.getSpeed())));
			postParams.add(new BasicNameValuePair("spMax", String
					.valueOf(exerciseData.getVo2())));
			postParams.add(new BasicNameValuePair("hrMin", String
					.valueOf(exerciseData.getCoachingItemTwo())));
			postParams.add(new BasicNameValuePair("hrMax", String
					.valueOf(exerciseData.getCoachingItemThree())));
			postParams.add(new BasicNameValuePair("hrAvg", String
					.valueOf(exerciseData.getCoachingItemOne())));
			postParams.add(new BasicNameValuePair("alMax", String
					.valueOf(exerciseData.getCalorieMark())));
			postParams.add(new BasicNameValuePair("alMin", String
					.valueOf(exerciseData.getBackgroundColor())));
			// The form body is encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams,
					"UTF-8");
			post.setEntity(entity);

			HttpResponse response = client.execute(post);
			// Consuming the body releases the connection before the connection manager is shut
			// down.
			EntityUtils.consume(response.getEntity());
			client.getConnectionManager().shutdown();
		} catch (IOException e) {
			// Only IOException is caught; any other exception ends the thread uncaught.
			e.printStackTrace();
		}
	}
}
