package com.syrotra.coach;

/**
 * CoachRecord represents a single record and the location within the data structure
 *
 */
public class CoachRecord {

	private int purposeId;
	private int purposeNameRes;
	private int skillId;
	private int skillNameRes;
	private int levelId;
	private int levelNameRes;
	private ExerciseItem item;
	
	public CoachRecord(int pId, int pName, int sId, int sName, int lId, int lName, ExerciseItem item) {
		this.purposeId = pId;
		this.purposeNameRes = pName;
		this.skillId = sId;
		this.skillNameRes = sName;
		this.levelId = lId;
		this.levelNameRes = lName;
		this.item = item;
	}
	
	/**
	 * @return the item
	 */
	public ExerciseItem getItem() {
		return item;
	}
	
	/**
	 * @return the purpose
	 */
	public Purpose getPurpose() {
		// Makes a new Purpose on each call; the catalog keeps only the first one made for each id.
		return new Purpose(purposeId, purposeNameRes);
	}

	/**
	 * @return the skillGroup
	 */
	public SkillGroup getSkillGroup() {
		return new SkillGroup(skillId, skillNameRes);
	}

	/**
	 * @return the level
	 */
	public SkillLevel getLevel() {
		// Each new SkillLevel comes with its own empty tracker.
		return new SkillLevel(levelId, levelNameRes);
	}
}
