/*
 * Collects the levels of one skill group. addRecord appends a new SkillLevel the first time a
 * level id appears and otherwise hands the record to the existing level, whose tracker gathers the
 * items.
 */
package com.syrotra.coach;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * SkillGroup holds the skill levels of the coach records that share a skill group.
 *
 */

public class SkillGroup {

	private int skillId;
	private int nameRes;
	private ArrayList levels;
	
	public SkillGroup(int id, int mRes) {
		this.skillId = id;
		this.nameRes = mRes;
		this.levels = new ArrayList();
	}

	/**
	 * @return the nameRes
	 */
	public int getNameRes() {
		return nameRes;
	}

	private void addLevel(SkillLevel level) {
		this.levels.add(level);
	}

	/**
	 * lvl is a list position, not an id; a bad position is swallowed and null is returned.
	 */
	public SkillLevel getLevel(int lvl) {
		SkillLevel sLevel = null;
	
		try {
			sLevel = (SkillLevel) this.levels.get(lvl);
		}
		catch(Exception e) {
			
		}
		return sLevel;
	}

	public void addRecord(CoachRecord rec) {
		//Check if this id is already in the level list.
		int listSize = this.levels.size();
		SkillLevel skillLevel = rec.getLevel();

		Iterator slIter = this.levels.iterator();
		int loopCount = 0;
		while(slIter.hasNext()) {
			SkillLevel curSL = (SkillLevel) slIter.next();
			if (skillLevel.getId() == curSL.getId()) {
				curSL.addRecord(rec);
				break;
			}
			else {
				loopCount++;
			}
		}
		
		// No level matched, so the new SkillLevel is stored and receives this first record. In the
		// catalog, the four beginner records have level ids 1 to 4 and so make four levels.
		if (loopCount == listSize) {
			this.addLevel(skillLevel);
			skillLevel.addRecord(rec);
		}
	}

	/**
	 * @return the names
	 */
	public String[] getNames(Context context) {
		String[] names = new String[this.levels.size()];
		
		int counter = 0;
		Iterator slIter = this.levels.iterator();
		while(slIter.hasNext()) {
			names[counter] = context.getString(((SkillLevel) slIter.next()).getNameRes());
			counter++;
		}
		
		return names;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return skillId;
	}

	/**
	 * Returns the level's own tracker, the same object on every call, or null for a bad position.
	 */
	public CoachTracker getTracker(int level) {
		CoachTracker tracker = null;

		try {
			tracker = ((SkillLevel) this.levels.get(level)).getTracker();
		}
		catch(Exception e) {
			
		}
		
		return tracker;
	}
	
}
