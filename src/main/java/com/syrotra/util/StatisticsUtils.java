/*
 * Simple statistics over integer and double lists; each method returns 0 for an empty list.
 */
package com.syrotra.util;

import java.util.ArrayList;

public class StatisticsUtils {
	public static double averageInt(ArrayList<Integer> valueArray) {
		if (valueArray.size() == 0)
			return 0;
		int sum = 0;
		for (int sample: valueArray)
			sum = sample + sum;
		double average = sum / (valueArray.size() * 1.0);
		return average;
	}

	/**
	 * Population deviation, dividing by the count rather than count minus one: for 2, 4, 4, 4, 5,
	 * 5, 7, 9 with average 5, the variance is 4 and the result is 2.
	 */
	public static double standardDeviationInt(ArrayList<Integer> valueArray, double average) {
		if (valueArray.size() == 0)
			return 0;
		double variance = 0;
		for (int sample: valueArray) 
			variance += (sample-average) * (sample-average);

		variance = variance / valueArray.size();

		return Math.sqrt(variance);
	}

	public static double averageDouble(ArrayList<Double> valueArray) {
		if (valueArray.size() == 0)
			return 0;
		double sum = 0;
		for (double sample: valueArray) 
			sum = sample + sum;
		return sum / valueArray.size();
	}
}
