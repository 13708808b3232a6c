/*
 * Shared constants: an API-level check for Bluetooth LE, six-entry int tables named per activity
 * and gender, eight graph item codes and the heart-rate measurement characteristic UUID.
 */
package com.syrotra.util;

import android.os.Build;

import java.util.UUID;

public interface HeartRateConstants {

	/**
	 * Evaluated once from the running device's SDK level; it is true on API 18 or newer.
	 */
	public static final boolean isBleSupported =
		(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2);

	public static final int[] walkRates           = {130, 127, 124, 120, 116, 112};
	public static final int[] runRates            = {139, 134, 130, 126, 121, 116};
	public static final int[] bicycleRates        = {149, 144, 140, 135, 129, 124};
	public static final int[] mountaineeringRates = {159, 153, 149, 144, 138, 133};
	public static final int[] maleRestingRates    = {72, 73, 74, 75, 74, 72};
	public static final int[] femaleRestingRates  = {77, 75, 77, 76, 76, 75};
	public static final int[] graphItemCodes      = {101, 102, 103, 104, 105, 106, 107, 108};

	// HeartRate 모니터 블루투스 Gatt 서비스 Characteristic 변수
	public static final UUID HEART_RATE_MEASUREMENT_UUID =
			UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
}
