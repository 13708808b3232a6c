/*
 * Background thread that posts the device's identity and the user's profile as a UTF-8 form, using
 * the same short timeouts as the result upload. The id is the Wi-Fi MAC address passed through
 * Base64, and model and SDK level come from Build. Height, weight, gender and birth come from the
 * "Hotbit" preferences.
 */
package com.syrotra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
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

class UserInfoUploadThread extends Thread {

	private final Context context;

	UserInfoUploadThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			WifiManager manager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = manager.getConnectionInfo();
			String macAddress = Base64.encode(wifiInfo.getMacAddress());

			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters,
					2500);
			HttpConnectionParams.setSoTimeout(httpParameters,
					4000);

			// Missing preferences fall back to 172, 68 and 0. Height and weight are read as
			// strings, but gender is read as an int.
			SharedPreferences sp = context.getSharedPreferences("Hotbit",
					Context.MODE_PRIVATE);

			HttpPost post = new HttpPost(
					"http://www.upload-server.example/server/user.do");

			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("id", macAddress));
			postParams.add(new BasicNameValuePair("model", Build.MODEL));
			postParams.add(new BasicNameValuePair("version", String
					.valueOf(Build.VERSION.SDK_INT)));
			postParams.add(new BasicNameValuePair("height", sp.getString(
					"height", "172")));
			postParams.add(new BasicNameValuePair("weight", sp.getString(
					"weight", "68")));
			postParams.add(new BasicNameValuePair("gender", String
					.valueOf(sp.getInt("gender", 0))));
			// Slashes are stripped, so "12/34" is sent as "1234"; with no stored age the field is
			// sent empty.
			postParams.add(new BasicNameValuePair("birth", sp.getString("age",
					"").replace("/", "")));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams,
					"UTF-8");
			post.setEntity(entity);

			HttpResponse response = client.execute(post);
			// The body is consumed first so the connection is released before shutdown.
			EntityUtils.consume(response.getEntity());
			client.getConnectionManager().shutdown();
		} catch (IOException e) {
			// Only IOException is caught and printed, after which the thread ends.
			e.printStackTrace();
		}
	}
}
