/*
 * Static helpers used across the app: number rounding and unit conversions, turning second counts
 * into clock strings, chart tick lists, zone colours and map line segments, rate lookups from
 * arrays in HeartRateConstants, device checks, a record-saved check, a weather fetch and numeric
 * input filters. The class keeps no state, and each method stands alone except where it calls a
 * sibling: the formatters use padTwoDigits, buildTickList uses buildSteps, and createPolyline uses
 * getZoneColor. fetchWeather does blocking network I/O and must be called off the main thread.
 */
package com.syrotra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.hotbit.R;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AppUtils implements HeartRateConstants {

	/**
	 * Scales by 10^dec, rounds to the nearest whole number with Math.round, then scales back, e.g.
	 * round(3.14159, 2): 314.159 becomes 314, then 3.14. The result is still a double, so it may
	 * not be exact.
	 */
	public static double round(double value, int dec) {
		double p = Math.pow(10, dec);
		value *= p;
		value = Math.round(value);
		return value / p;
	}
	
	/**
	 * Example: 1234 m becomes 1.234, then 1.2 km after rounding to one decimal.
	 */
	public static double metersToKm(double meters) {
		return round( meters * 0.001 , 1);
	}
	
	/**
	 * Epoch milliseconds become a 14-digit local date-time string; CrashHandler uses it in its log
	 * file names.
	 */
	public static String formatTimestamp(long time) {
		return DateFormat.format("yyyyMMddHHmmss", time).toString();
	}
	
	/**
	 * originList is ignored. With minutes 25 and step 5 the result is 0,5,10,15,20,25; minutes 0 gives
	 * [0]. step must be positive or the loop never ends.
	 */
	public static ArrayList buildSteps(ArrayList originList, int minutes, int step) {
		int index = 0;
		ArrayList refinedList = new ArrayList();
		while (minutes > index) {
			refinedList.add(index);
			index += step;
		}
		// The end value is always added, even when it is not a multiple of step, e.g. 23 with step
		// 5 gives 0,5,10,15,20,23.
		refinedList.add(minutes);
		return refinedList;
	}
	
	/**
	 * Upper bounds are inclusive, so 10 still uses step 1 (0..10, 11 entries) and 11 switches to
	 * step 5.
	 */
	public static ArrayList buildTickList(ArrayList originList, int minutes) {
		// A length of 0 minutes or less, or above 720, returns originList unchanged. For example, 45 uses
		// step 10: 0,10,20,30,40,45.
		if (minutes > 0 && 10 >= minutes) {
			originList = buildSteps(originList, minutes, 1);
		} else if (minutes > 10 && 30 >= minutes) {
			originList = buildSteps(originList, minutes, 5);
		} else if (minutes > 30 && 60 >= minutes) {
			originList = buildSteps(originList, minutes, 10);
		} else if (minutes > 60 && 90 >= minutes) {
			originList = buildSteps(originList, minutes, 15);
		} else if (minutes > 90 && 120 >= minutes) {
			originList = buildSteps(originList, minutes, 20);
		} else if (minutes > 120 && 180 >= minutes) {
			originList = buildSteps(originList, minutes, 30);
		} else if (minutes > 180 && 720 >= minutes) {
			originList = buildSteps(originList, minutes, 60);
		}
		return originList;
	}
	
	public static int toMinutes(int seconds) {
		// Integer division truncates, so 119 seconds gives 1.
		return seconds/60;
	}
	
	/**
	 *  표시하기 간편한 형태의 문자열로 변환한다.
	 */
	public static String padTwoDigits(int val) {
		// Only values below 10 get a leading zero, so 7 gives "07" and 123 stays "123".
		return (val < 10) ? "0" + String.valueOf(val) : 
												String.valueOf(val);
	}
	
	/**
	 * Hours never wrap, e.g. 90000 seconds gives "25".
	 */
	public static String formatHours(int seconds) {
		// 시작하자마자 중지하면 0 이 나옴...
		return String.valueOf((int)Math.floor(seconds / 3600));
	}
	
	public static String formatMinutes(int seconds) {
		// Gives the minutes within the hour, unpadded, e.g. 3725 gives 62 % 60, which is "2".
		return String.valueOf((int)Math.floor(seconds/60)%60);
	}
	
	/**
	 * Hours are dropped, e.g. 3725 seconds gives "02 : 05".
	 */
	public static String formatMs(int seconds) {
		int ss = seconds % 60;
		int minutes = (int)Math.floor(seconds / 60) % 60;
		return new StringBuilder(padTwoDigits(minutes)).append(" : ").append(padTwoDigits(ss)).toString();
	}
	
	/**
	 * Example: 3725 seconds gives "01:02:05"; 100 hours or more gives a three-digit hour field.
	 */
	public static String formatHms(int seconds) {
		int ss = seconds % 60;
		int mm = (int)Math.floor(seconds / 60) % 60;
		int hh = (int)Math.floor(seconds / 3600);
		return new StringBuilder(padTwoDigits(hh)).append(":").append(padTwoDigits(mm)).append(":").append(padTwoDigits(ss)).toString();
	}
	
	/**
	 * Example: "1" and "30" give 3600 + 1800 = 5400. Empty or non-numeric text throws
	 * NumberFormatException.
	 */
	public static int hhmmToSeconds(String hh, String mm) {
		int hours = Integer.parseInt(hh) * 3600;
		int minutes = Integer.parseInt(mm) * 60;
		return hours + minutes;
	}
	
	/**
	 * Zones 0 to 3 go from green through yellow and orange to red; any other value gets the zone-0
	 * green.
	 */
	public static int getZoneColor(int zone) {
		int color;
		
		switch (zone) {
		case 0: color = Color.rgb(0, 255, 0);
		break;
		case 1: color = Color.rgb(255, 255, 0);
		break;
		case 2: color = Color.rgb(255, 128, 0);
		break;
		case 3: color = Color.rgb(255, 0, 0);
		break;
		default: color = Color.rgb(0, 255, 0);
		break;
		}
		return color;
	}
	
	/**
	 * Builds a two-point segment coloured by zone, so a route can be drawn piece by piece with
	 * each piece showing its zone.
	 */
	public static PolylineOptions createPolyline(LatLng start, LatLng to, int zone) {
		PolylineOptions rectOptions = new PolylineOptions();
		rectOptions.add(start, to);
		rectOptions.color(getZoneColor(zone));
		return rectOptions;
	}
	
	/**
	 *  입력한 운동 시간에 따라 분당 에너지를 소모하는 비율
	 */
	public static int lookupZoneValue(int sessionLen, int exerciseKind) {
		int bucket = -1; 

		// Any length up to 25, including zero or negative values, falls in bucket 0; 40 falls in
		// bucket 3. Each rate array needs at least six entries.
		if (sessionLen <= 25) bucket = 0; // 24분 이하, 25분 까지 포함.
		else if (sessionLen <=30) bucket = 1; // 25분 ~ 30분
		else if (sessionLen <=36) bucket = 2; // 31분 ~ 36분, 
		else if (sessionLen <= 42) bucket = 3; // 37분 ~ 42분 
		else if (sessionLen <= 50) bucket = 4; // 43분 ~ 50분
		else bucket = 5; // 51분 ~ 

		int rate;

		// Kind 3 reads mountaineeringRates and kind 4 reads bicycleRates; kind 2 and any other value
		// use runRates.
		switch (exerciseKind) {
		case 1:
			rate = walkRates[bucket]; 
		break;
		case 3:
			rate = mountaineeringRates[bucket]; 
		break;
		case 4:
			rate = bicycleRates[bucket]; 
		break;
		default:
			rate = runRates[bucket]; 
		break;
		}
		return rate;
	}
	
	public static void setImmersive(View v) {
		// The sticky flag lets the user swipe the system bars back briefly, and they hide again on
		// their own.
		v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
	
	public static boolean isNetworkConnected(Context appContext) {
		ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only mobile and Wi-Fi types are checked. getNetworkInfo can return null for a type the
		// device lacks, so both results are null-checked before use.
		NetworkInfo mobile  = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()))
			return true;
		else 
			return false;
	}
	
	public static boolean isLastRecordSaved(Context appContext) {
		HotbitDBAdapter dbAdapter = HotbitDBAdapter.getInstance(appContext);
		Cursor recordCursor = dbAdapter.getSelectedCursor();
		int lastIndex = 0;
		// On an empty cursor lastIndex stays 0, but the getCount check below still makes the
		// result false.
		if (recordCursor.moveToLast()) {
			// 가장 마지막 레코드를 확인해서 index 값을 가져온다.
			lastIndex = recordCursor.getInt(recordCursor.getColumnIndex("_id"));
		}

		// saved preference 에 저장 된 인덱스를 가져와서 두 값을 비교
		SharedPreferences sp = appContext.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
		long oldIndex = sp.getLong("lastIndex", 0);

		int kind = sp.getInt("exerciseKind", 1);
		
		boolean isSaved;
		// The record counts as saved only when the last row's _id equals the stored lastIndex, the
		// table has rows, and the stored exercise kind (default 1) is below 5.
		if (lastIndex == oldIndex && recordCursor.getCount() > 0 && kind < 5)
			isSaved = true;
		else
			isSaved = false;
		recordCursor.close();
		return isSaved;
	}
	
	public static boolean isGpsEnabled(Context appContext) {
		LocationManager lm = (LocationManager) appContext.
									getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network-based location does not count.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	public static JSONObject fetchWeather(String lat, String lon) {
		JSONObject wholeObj = null;

		try {
			BasicHttpParams params = new BasicHttpParams();
			// Only the connect timeout is set here. A null return means a non-200 status or any
			// exception, including a JSON parse error.
			HttpConnectionParams.setConnectionTimeout(params, 3000);

			// lat and lon are placed into the query text as given.
			HttpGet get = new HttpGet("http://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lon);
			DefaultHttpClient client = new DefaultHttpClient(params);

			HttpResponse resp = client.execute(get);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(resp.getEntity(), HTTP.UTF_8);
				wholeObj = new JSONObject(strResult);
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wholeObj;
	}
	
	public static InputFilter[] createFilters(int mode) {
		// Modes as handled by NumberInputFilter: 1 takes whole numbers up to 99999 with no leading
		// zero, 2 takes a decimal with one dot, 3 takes up to 11 and 4 takes up to 59.
		NumberInputFilter nFilter = new NumberInputFilter(mode);
		return new InputFilter[] { nFilter };
	}
	
	public static int getDialogMinWidth(Context context) {
		// 한국어일 때와 그렇지 않을 때를 나누어 상태에 따른 class 변수의 값을 반환한다.
		if (context.getResources().getConfiguration().locale.getLanguage().equals("ko"))
			return (int)context.getResources().getDimension(R.dimen.dialog_minwidth);
		else 
			return (int)context.getResources().getDimension(R.dimen.dialog_minwidth_no_kor);
	}
	
	public static double getAppVersion(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName must parse as a double, e.g. "1.2" gives 1.2.
		return Double.parseDouble(info.versionName);
	}
	
	public static double toKmPerHour(double meters, int seconds) {
		// Metres per second times 3600, divided by 1000, e.g. 5000 m in 1800 s gives 10.0 km/h.
		return round(((meters / seconds) * 3600) / 1000 , 1);
	}
}
