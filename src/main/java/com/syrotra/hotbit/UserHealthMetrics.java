/*
 * Builds a user's body profile from saved preferences and turns heart-rate readings into training
 * estimates. The constructor reads gender, height, weight and birth date and works out the age.
 * calculateDerivedValues then computes, in order, maximum and resting heart rate, a VO2max
 * estimate, BMI and the 65–85% target zone, since later values use earlier ones. The public
 * estimators combine these cached values with a given heart rate or sample list. The height,
 * weight and gender setters recompute nothing; only setAge does.
 */
package com.syrotra.hotbit;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.util.StatisticsUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class UserHealthMetrics implements HeartRateConstants {
    private int age;
    public int gender;
    private int highTargetHeartRate;
    public int height;
    private int lowTargetHeartRate;
    private int maxHeartRate;
    public int weight;
    private int restingHeartRate;
    private double vo2Max;
    private double bodyMassIndex;
    public String birthDate;

    public UserHealthMetrics(Context context) {
        // Height and weight are stored as strings and parsed, so saved text that is not numeric
        // throws NumberFormatException. The defaults are 172, 68 and gender 0.
        SharedPreferences preferences = context.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
        this.gender = preferences.getInt("gender", 0);
        this.height = Integer.parseInt(preferences.getString("height", "172"));
        this.weight = Integer.parseInt(preferences.getString("weight", "68"));
        // The date is kept as yyyyMMdd once slashes are removed, matching the yyyy/MM/dd text
        // UserInfoDateListener produces.
        this.birthDate = preferences.getString("age", "19840101").replace("/", "");
        this.calculateAge(this.birthDate);
        this.calculateDerivedValues();
    }

    private void calculateAge(String date) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int birthYear = Integer.parseInt(date.substring(0, 4));
        // Example: birth and current year 36 apart, with the birth month still ahead this year,
        // gives an age of 35.
        int years = currentYear - birthYear;
        // Calendar months count from 0, the stored ones from 1. A birthday still to come this
        // year takes one year off.
        if (now.get(Calendar.MONTH) + 1 == Integer.parseInt(date.substring(4, 6))) {
            if (now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(date.substring(6, 8))) {
                --years;
            }
        } else if (now.get(Calendar.MONTH) + 1 < Integer.parseInt(date.substring(4, 6))) {
            --years;
        }

        this.age = years;
    }

    private void calculateDerivedValues() {
        // Example: age 40 gives 208 - 28 = 180.
        this.maxHeartRate = (int) (208 - 0.7D * this.age);
        this.restingHeartRate = this.getRestingHeartRate();
        // Example: a maximum of 180 over a resting rate of 60 gives 15.3 × 3 = 45.9.
        this.vo2Max = 15.3D * ((double) this.maxHeartRate / this.restingHeartRate);
        // Height in centimetres becomes metres squared, e.g. 68 kg at 172 cm gives 68 / 2.9584 ≈
        // 23.0.
        this.bodyMassIndex = this.weight / (this.height / 100.0D * this.height / 100.0D);
        this.calculateHeartRateZones();
    }

    private void calculateHeartRateZones() {
        // Example: a maximum of 180 gives a zone of 117 to 153, both truncated to int.
        this.lowTargetHeartRate = (int) (this.maxHeartRate * 0.65D);
        this.highTargetHeartRate = (int) (this.maxHeartRate * 0.85D);
    }

    private int getRestingHeartRate() {
        int ageGroup;
        // Ages up to 25, 26–35, 36–45, 46–55 and 56–65 map to indexes 0 to 4, and anything older
        // to 5.
        if (this.age <= 25) {
            ageGroup = 0;
        } else if (this.age <= 35) {
            ageGroup = 1;
        } else if (this.age <= 45) {
            ageGroup = 2;
        } else if (this.age <= 55) {
            ageGroup = 3;
        } else if (this.age <= 65) {
            ageGroup = 4;
        } else {
            ageGroup = 5;
        }

        // Only gender 1 uses maleRestingRates; every other value, including the default 0, uses
        // femaleRestingRates.
        return this.gender == 1 ? maleRestingRates[ageGroup] : femaleRestingRates[ageGroup];
    }

    private double getIntensityPercent(int heartRate) {
        // Rescales the share of maximum heart rate by subtracting 37 and dividing by 0.64, rounded
        // to one decimal. Example: 144 of 180 is 80%, giving 43 / 0.64 = 67.1875, shown as 67.2.
        // Results below 0 are set to 0, and there is no upper cap.
        double percent = AppUtils.round(((double) heartRate / this.maxHeartRate * 100.0D - 37.0D) / 0.64D, 1);
        if (percent < 0.0D) {
            percent = 0.0D;
        }
        return percent;
    }

    /**
     * A linear estimate from gender (counted only when it is 1), the average heart-rate ratio,
     * minutes, age, height, BMI and the mean and standard deviation of the samples.
     */
    public double estimateEpoc(double averageHeartRateRatio, double minutes, ArrayList<Integer> samples) {
        double average = StatisticsUtils.averageInt(samples);
        double deviation = StatisticsUtils.standardDeviationInt(samples, average);

        // This result is not floored at zero, unlike estimateEpocCalorie.
        return (this.gender == 1 ? 1 : 0) * 0.8018D + (5.2763D * averageHeartRateRatio + 0.0055D * minutes) + this.age * 0.0033D + this.height * -0.0063D +
                this.bodyMassIndex * -0.0964D + average * 0.0122D + -0.003D * deviation + 0.4521D;
    }

    public double estimateCaloriesPerMinute(int heartRate) {
        double calories;
        if (this.gender == 1) {
            // Dividing by 4.184 turns kilojoules into kilocalories. Example: gender 1, 150 bpm, 68
            // kg, age 35 gives 60.116 / 4.184 ≈ 14.4.
            calories = (-55.0969D + 0.6309D * heartRate + 0.1988D * this.weight + 0.2017D * this.age) / 4.184D;
        } else {
            calories = (-20.4022D + 0.4472D * heartRate - 0.1263D * this.weight + 0.074D * this.age) / 4.184D;
        }

        // Low heart rates can make the sum negative, so it is set to 0 before rounding.
        if (calories < 0.0D) {
            calories = 0.0D;
        }

        return AppUtils.round(calories, 1);
    }

    public int getAge() {
        return this.age;
    }

    public double estimateEpocCalorie(double averageHeartRateRatio, double minutes, ArrayList<Integer> samples) {
        double average = StatisticsUtils.averageInt(samples);
        double deviation = StatisticsUtils.standardDeviationInt(samples, average);
        // Same input set as estimateEpoc but with its own weights; weight is used here and gender
        // only counts when it is 1.
        double energy = (this.gender == 1 ? 1 : 0) * 3.5983D + (-0.6083D * minutes + 59.8129D * averageHeartRateRatio)
                + this.age * 0.2435D + this.weight * -0.5633D + this.height * 1.2597D
                + this.bodyMassIndex * 0.8604D + average * 0.183D + -0.6494D * deviation + -209.3469D;
        return energy < 0.0D ? 0.0D : energy;
    }

    public double getActivityScore(int heartRate) {
        // Example: 162 of a maximum of 180 gives 9.0; rates above the maximum are capped at 10.
        double score = AppUtils.round((double) heartRate / this.maxHeartRate * 10.0D, 1);
        if (score > 10.0D) {
            score = 10.0D;
        }

        return score;
    }

    public int getWeight() {
        return this.weight;
    }

    public double getHeartRateRatio(int heartRate) {
        // Not rounded, e.g. 90 over 180 gives 0.5.
        return (double) heartRate / this.maxHeartRate;
    }

    public int getHeight() {
        return this.height;
    }

    public int getGender() {
        return this.gender;
    }

    /**
     * BMI is not recomputed here; a later setAge call refreshes it together with every other
     * derived value.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getMaxHeartRate() {
        return this.maxHeartRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Resting rate, VO2max and zones keep the old gender until setAge runs.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
        // Recomputes every derived value from the given age without touching the stored birth
        // date.
        this.calculateDerivedValues();
    }

    public double getVo2AtIntensity(int heartRate) {
        double percent = this.getIntensityPercent(heartRate);
        // Example: intensity 67.2 with a VO2max of 45.9 gives 3084.48 / 100, rounded to 30.8.
        return AppUtils.round(percent * this.vo2Max / 100.0D, 1);
    }
}
