package com.syrotra.coach;

/**
 * SkillLevel represents a fixed list of coach items in the data structure.
 *
 */
public class SkillLevel {

	private int levelId;
	private int nameRes;
	/**
	 * One tracker per level. Every record added here extends its items and total duration.
	 */
	private CoachTracker tracker;
	
	public SkillLevel(int id, int mRes) {
		this.levelId = id;
		this.nameRes = mRes;		
		this.tracker = new CoachTracker();
	}

	public int getId() {
		return levelId;
	}

	public void addRecord(CoachRecord rec) {
		this.tracker.addRecord(rec);
	}

	/**
	 * @return the nameRes
	 */
	public int getNameRes() {
		return nameRes;
	}

	/**
	 * @return the tracker
	 */
	public CoachTracker getTracker() {
		return tracker;
	}
}
