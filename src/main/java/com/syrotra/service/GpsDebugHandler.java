/*
 * Generates fake GPS fixes: each message nudges latitude and longitude by a random amount, raises
 * the altitude and picks a new speed. It then passes the built Location to
 * service.onLocationChanged.
 */
package com.syrotra.service;

import android.os.Handler;
import android.os.Message;

import com.syrotra.util.AppUtils;
import com.syrotra.util.Logger;

class GpsDebugHandler extends Handler {
    final ServiceMain service;
    GpsDebugHandler(ServiceMain service){
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg){
		Logger.log("GPS debug log");
		// GPSデバッグコード
		// 緯度
		service.lat = service.lat + AppUtils.round(Math.random()/10000.00 * 4, 5);
		// 経度
		service.lng = service.lng + AppUtils.round(Math.random()/10000.00 * 4, 5);
		// 標高
		service.alt = service.alt + 0.2;
		// スピード
		service.spd = (float) (Math.random()*10+1);
		// Each coordinate grows by Math.random()/10000*4 rounded to 5 places, between 0 and
		// 0.0004, so both only increase. Altitude rises by 0.2 and speed is drawn from 1 up to 11.
		service.onLocationChanged(service.createLocation(service.lat, service.lng,service.alt,4.0f,service.spd));
	}
}
