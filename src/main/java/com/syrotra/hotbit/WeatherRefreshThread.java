/*
 * Background thread that fetches the current weather and writes it as display text into fields of
 * the Exercise activity. Coordinates come from the stored location JSON when it holds at least
 * three characters. Otherwise they come from the last known network fix, then the GPS fix. On
 * success the fields are filled and a WeatherUpdateTask is posted to the weather view. On every
 * failure path the blink animation is cancelled and weatherRefreshing is set back to false.
 */
package com.syrotra.hotbit;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.view.animation.Animation;

import com.syrotra.util.AppUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherRefreshThread extends Thread {

  final Exercise exercise;
  private final Animation blinkAnimation;
  
  WeatherRefreshThread(Exercise exercise, Animation blinkAnimation) {
    this.exercise = exercise;
    this.blinkAnimation = blinkAnimation;
  }
  
  @Override
  public void run() {
    JSONObject json = null;

    try {
      // A string shorter than three characters counts as no stored location.
      if(exercise.location.length() < 3){
        // 사용 가능한 Provider (기지국 및 Wi-Fi , GPS) 열거
        LocationManager locationMgr = (LocationManager)exercise.getSystemService(Context.LOCATION_SERVICE);

        Location loc = null;
        Location netLocation =  locationMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location gpsLocation = locationMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A network fix is preferred over GPS; with neither, the refresh stops here.
        if(netLocation != null)
          loc = netLocation;
        else if (gpsLocation != null)
          loc = gpsLocation;
        else {
          //Location determination failure
          blinkAnimation.cancel();
          exercise.weatherRefreshing = false;
          return;
        }

        json = AppUtils.fetchWeather(String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()));
      } else {
        JSONObject jobj = new JSONObject(exercise.location);
        // The stored location is JSON whose Latitude and Longitude are read as strings.
        json = AppUtils.fetchWeather(jobj.getString("Latitude"), jobj.getString("Longitude"));
      } 

      if(json != null){
        Resources resource = exercise.getResources();
        // The reply is taken as kelvin; subtracting 273.15 and casting truncates toward zero, so
        // 293.9 gives 20.75 and shows 20.
        int temp = (int) (json.getJSONObject("main").getDouble("temp") - 273.15);
        String temperatureUnit = resource.getString(R.string.temperature_unit);
        exercise.temperature = temp + " " + temperatureUnit;

        exercise.humidity = json.getJSONObject("main").getString("humidity") + " %";
        exercise.wind = json.getJSONObject("wind").getString("speed") + " m/s";

        Calendar now = Calendar.getInstance();

        // Sunrise arrives in epoch seconds and is multiplied by 1000 for milliseconds;
        // Calendar.getInstance uses the device's default time zone.
        now.setTimeInMillis(json.getJSONObject("sys").getLong("sunrise") * 1000L);
        // HOUR is 0 to 11, so 12:30 shows as pm 0.
        String am_pm = now.get(Calendar.AM_PM) == Calendar.AM? resource.getString(R.string.am) : resource.getString(R.string.pm);
        exercise.sunrise = am_pm + " " + now.get(Calendar.HOUR) +resource.getString(R.string.hour)+ " " + now.get(Calendar.MINUTE) + resource.getString(R.string.minute) 
            + " " + now.get(Calendar.SECOND) + resource.getString(R.string.second);

        now.setTimeInMillis(json.getJSONObject("sys").getLong("sunset") * 1000L);
        am_pm = now.get(Calendar.AM_PM) == Calendar.AM? resource.getString(R.string.am) : resource.getString(R.string.pm);
        exercise.sunset = am_pm + " " + now.get(Calendar.HOUR) + resource.getString(R.string.hour) +" " +  now.get(Calendar.MINUTE) + resource.getString(R.string.minute)
            + " " + now.get(Calendar.SECOND)+ resource.getString(R.string.second);

        exercise.weatherCondition = json.getJSONArray("weather").getJSONObject(0).getString("main");
        // The fields are written on this thread, and only the view update is posted to the UI
        // thread through the weather view.
        exercise.weatherTemperature.post(new WeatherUpdateTask(this, blinkAnimation));
      } else {
        blinkAnimation.cancel();
        exercise.weatherRefreshing = false;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      blinkAnimation.cancel();
      exercise.weatherRefreshing = false;
    }
  }
    
}
