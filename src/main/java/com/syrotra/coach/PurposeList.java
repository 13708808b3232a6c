/*
 * Root of the coach tree. addRecord routes each record to the Purpose with the same id and creates
 * that Purpose the first time the id is seen. The lookups walk down the tree by list position and
 * turn any exception into a null result.
 */
package com.syrotra.coach;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * PurposeList is the data structure root. It is the frontline of data access
 * from the user's perspective
 *
 */
public class PurposeList {
	private ArrayList purposes;
	
	public PurposeList() {
		this.purposes = new ArrayList();
	}
	
	private void addPurpose(Purpose purpose) {
		this.purposes.add(purpose);
	}
	
	/**
	 * purpose, skill and level are positions, not ids. An out-of-range purpose position is caught
	 * here, while deeper bad positions are caught in Purpose or SkillGroup, so every case returns
	 * null.
	 */
	public SkillLevel getLevel(int purpose, int skill, int level) {
		SkillLevel sLevel = null;

		try {			
			Purpose p = (Purpose) this.purposes.get(purpose);
			sLevel = p.getLevel(skill, level);
		}
		catch(Exception e) {
			
		}
		return sLevel;
	}

	public Purpose getPurpose(int purpose) {
		Purpose p = null;
		try {			
			p = (Purpose) this.purposes.get(purpose);
		}
		catch(Exception e) {
			
		}
		return p;
	}

	public SkillGroup getSkillGroup(int purpose, int skillgroup) {
		SkillGroup p = null;

		try {
			p = ((Purpose) this.purposes.get(purpose)).getSkillGroup(skillgroup);
		}
		catch(Exception e) {
			
		}
		return p;
	}	
	
	public void addRecord(CoachRecord rec) {
		//Check if this purpose is already in the purpose list.
		int listSize = this.purposes.size();
		// rec.getPurpose() builds a new Purpose on every call. It is stored only when no existing
		// purpose shares its id, which is exactly when loopCount reaches the original list size.
		Purpose recP = rec.getPurpose();

		Iterator pIter = this.purposes.iterator();
		int loopCount = 0;
		while(pIter.hasNext()) {

			Purpose curP = (Purpose) pIter.next();
			if (recP.getId() == curP.getId()) {
				curP.addRecord(rec);
				break;
			}
			else {
				loopCount++;
			}
		}
		
		if (loopCount == listSize) {
			addPurpose(recP);
			recP.addRecord(rec);
			
		}
	}
	

	/**
	 * @return the names
	 */
	public String[] getNames(Context context) {
		// Returns one name per purpose, in the order the purposes were first seen.
		String[] names = new String[this.purposes.size()];
		
		int counter = 0;
		Iterator pIter = this.purposes.iterator();
		while(pIter.hasNext()) {
			names[counter] = context.getString(((Purpose) pIter.next()).getNameRes());
			counter++;
		}
		
		return names;
	}

	public CoachTracker getTracker(int purpose, int skill, int level) {
		CoachTracker tracker = null;
		try {
			tracker = ((Purpose) this.purposes.get(purpose)).getTracker(skill, level);
		}
		catch(Exception e) {
			
		}

		return tracker;
	}
}
