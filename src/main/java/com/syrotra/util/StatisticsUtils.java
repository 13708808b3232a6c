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

	public static double standardDeviationInt(ArrayList<Integer> valueArray, double average) {
		if (valueArray.size() == 0)
			return 0;
		double standardDeviation = 0;
		for (int samples: valueArray) 
			standardDeviation += (samples-average) * (samples-average);

		standardDeviation = standardDeviation / valueArray.size();

		return Math.sqrt(standardDeviation);
	}

	public static double averageDouble(ArrayList<Double> valueArray) {
		if (valueArray.size() == 0)
			return 0;
		double sum = 0;
		for (double samples: valueArray) 
			sum = samples + sum;
		return sum / valueArray.size();
	}
}
