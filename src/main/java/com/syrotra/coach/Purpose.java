/*
 * Groups the records of one purpose id by skill group. addRecord finds or appends the SkillGroup
 * with the matching id and hands the record on. The getters look groups up by list position and
 * answer null when any exception is raised.
 */
package com.syrotra.coach;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Purpose holds the skill groups of the coach records that share a purpose.
 *
 */

public class Purpose {
	private int purposeId;
	private int nameRes;
	private ArrayList skillGroups;
	
	public Purpose(int id, int name) {
		this.purposeId = id;
		this.nameRes = name;
		this.skillGroups = new ArrayList();
	}

	/**
	 * @return the nameRes
	 */
	public int getNameRes() {
		return nameRes;
	}

	public SkillLevel getLevel(int skillgroup, int level) {
		SkillLevel sLevel = null;
		
		try {
			SkillGroup sg = (SkillGroup) this.skillGroups.get(skillgroup);
			sLevel = sg.getLevel(level);
		}
		catch(Exception e) {
			
		}
		
		return sLevel;
	}
	
	public SkillGroup getSkillGroup(int sg) {
		SkillGroup sGroup = null;
		try {
			sGroup = (SkillGroup) this.skillGroups.get(sg);
		}
		catch(Exception e) {
			
		}
		return sGroup;
	}

	public void addSkillGroup(SkillGroup sg) {
		this.skillGroups.add(sg);
	}

	/**
	 * The loop counts the groups it passes before a match, so loopCount equals listSize only when
	 * no group has this id. For example, with beginner (id 1) stored, an expert record (id 2)
	 * makes loopCount 1, which equals the size of 1, and a new group is appended.
	 */
	public void addRecord(CoachRecord rec) {
		//Check if this skill group is already in the skill group list.
		int listSize = this.skillGroups.size();
		// A fresh SkillGroup is built for each record but kept only when its id is new, so for
		// each id the first record's name value wins.
		SkillGroup skillGroup = rec.getSkillGroup();

		Iterator sgIter = this.skillGroups.iterator();
		int loopCount = 0;
		while(sgIter.hasNext()) {
			SkillGroup curSG = (SkillGroup) sgIter.next();
			if (skillGroup.getId() == curSG.getId()) {
				curSG.addRecord(rec);
				break;
			}
			else {
				loopCount++;
			}
		}
		
		if (loopCount == listSize) {
			addSkillGroup(skillGroup);
			skillGroup.addRecord(rec);
		}
	}

	/**
	 * @return the names
	 */
	public String[] getNames(Context context) {
		// Returns one name per group, in insertion order, read through Context.getString.
		String[] names = new String[this.skillGroups.size()];
		
		int counter = 0;
		Iterator sgIter = this.skillGroups.iterator();
		while(sgIter.hasNext()) {
			names[counter] = context.getString(((SkillGroup) sgIter.next()).getNameRes());
			counter++;
		}
		
		return names;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return purposeId;
	}

	public CoachTracker getTracker(int skill, int level) {
		CoachTracker tracker = null;
		
		try {
			tracker = ((SkillGroup) this.skillGroups.get(skill)).getTracker(level);
		}
		catch(Exception e) {
			
		}
		
		return tracker;
	}
	
}
