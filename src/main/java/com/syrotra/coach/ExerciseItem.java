package com.syrotra.coach;

/**
 * This structure represents a actual item to be tracked by the coach module. It
 * is analagous to a single item in a workout consisting of the item name, description, 
 * duration and possibly an intensitiy.
 *
 */
public class ExerciseItem {
	
	/**
	 * Position within its level, counting from 1 in the catalog.
	 */
	private int index;
	
	/**
	 * Duration of the item
	 */
	private int duration;
	/**
	 * Starts at the full duration. CoachTracker lowers it during the item and restores it when
	 * leaving.
	 */
	private int remaining;
	
	/**
	 * Low bound of the desired intensity
	 */
	private double lowIntensity;
	
	/**
	 * High bound of the desired intensity
	 */
	private double highIntensity;
	
	/**
	 * Res ID of the item's name
	 */
	private int nameRes;
	
	/**
	 * Res ID of the item's description
	 */
	private int descriptionRes;
	
	private int detailRes;
	
	/**
	 * Mind the order: dRes is stored as detailRes and descRes as descriptionRes.
	 */
	public ExerciseItem(int index, int dur, double lIntens, double hIntens, int nRes, int dRes, int descRes) {
		this.index = index;
		this.duration = dur;
		this.remaining = dur;
		this.lowIntensity = lIntens;
		this.highIntensity = hIntens;
		this.nameRes = nRes;
		this.detailRes = dRes;
		this.descriptionRes = descRes;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param remaining the remaining time to set
	 */
	public void setRemaining(int remaining) {
		this.remaining = remaining;
	}
	
	/**
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * @return the lowIntensity
	 */
	public double getLowIntensity() {
		return lowIntensity;
	}

	/**
	 * @return the highIntensity
	 */
	public double getHighIntensity() {
		return highIntensity;
	}

	/**
	 * @return the nameRes
	 */
	public int getNameRes() {
		return nameRes;
	}

	/**
	 * @return the descriptionRes
	 */
	public int getDescriptionRes() {
		return descriptionRes;
	}

	/**
	 * @return the detailRes
	 */
	public int getDetailRes() {
		return detailRes;
	}

	/**
	 * @return the remaining
	 */
	public int getRemaining() {
		return remaining;
	}
	
	
}
