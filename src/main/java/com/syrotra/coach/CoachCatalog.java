/*
 * Builds the fixed coaching catalog, a list of CoachRecord entries that each give a purpose, skill
 * group and level by id plus one ExerciseItem. The constructor pushes every record through
 * PurposeList.addRecord. That files the record under a Purpose, SkillGroup and SkillLevel, and the
 * level's CoachTracker appends the item and adds its duration to the level total. The lookup
 * methods forward to that PurposeList. They take zero-based list positions, not the ids in the
 * records, and return null when a position is out of range.
 */
package com.syrotra.coach;

import com.syrotra.hotbit.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The CoachCatalog is a singleton respresenting the static data structore. This
 * structure will contain the full database of all the actual exercise panels
 * and items.
 *
 */
public class CoachCatalog {
	/**
	 * Stays null until the first getInstance call builds the catalog, and that same object is
	 * returned on every later call.
	 */
	private static CoachCatalog instance = null;
	private ArrayList records;
	private PurposeList purposes;

	/**
	 * Record order matters here. Each level's tracker keeps its items in arrival order and walks
	 * them in that order when elapsed time is updated, so the add calls below are the exercise
	 * sequence. The beginner records share purpose id 1 and skill id 1, but each has its own level
	 * id, so each beginner level gets a tracker holding a single item.
	 */
	public CoachCatalog() {
		//Create all of the records
		records = new ArrayList();

		//Beginner
		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 1, R.string.coach_skill_beginner, 1, R.string.coach_skill_beginner_level1,
				new ExerciseItem(1, 1800, 0, 0, R.string.coach_skill_beginner_level1, 
						R.string.coach_skill_beginner_level1_detail, R.string.coach_skill_beginner_level1_description)));

		// Level ids 2 to 4 raise the single item's duration by 600 per level, giving totals of
		// 2400, 3000 and 3600 after level 1's 1800.
		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 1, R.string.coach_skill_beginner, 2, R.string.coach_skill_beginner_level2,
				new ExerciseItem(1, 2400, 0, 0, R.string.coach_skill_beginner_level2, 
						R.string.coach_skill_beginner_level2_detail, R.string.coach_skill_beginner_level2_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 1, R.string.coach_skill_beginner, 3, R.string.coach_skill_beginner_level3,
				new ExerciseItem(1, 3000, 0, 0, R.string.coach_skill_beginner_level3, 
						R.string.coach_skill_beginner_level3_detail, R.string.coach_skill_beginner_level3_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 1, R.string.coach_skill_beginner, 4, R.string.coach_skill_beginner_level4,
				new ExerciseItem(1, 3600, 0, 0, R.string.coach_skill_beginner_level4, 
						R.string.coach_skill_beginner_level4_detail, R.string.coach_skill_beginner_level4_description)));

		//Expert
			//Medium intensity
		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(1, 300, 0, 0, R.string.coach_warming_up, 
						R.string.coach_warming_up_intermediate_detail, R.string.coach_intermediate_warming_up_description)));

		// All eight medium records share purpose 1, skill 2 and level 1, so they land in one
		// tracker whose total is 300+180+30+180+30+180+30+300 = 1230. Item indexes run from 1 to
		// 8, so an index minus one, which the tracker reports on ending, equals the item's list
		// position.
		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(2, 180, 0.60, 0.80, R.string.coach_exericise_oneset, 
						R.string.coach_exericise_intermediate_detail, R.string.coach_intermediate_exercise_description1)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(3, 30, 0, 0, R.string.coach_rest, 
						R.string.coach_rest_intermediate_detail, R.string.coach_intermediate_rest_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(4, 180, 0.60, 0.80, R.string.coach_exericise_twoset, 
						R.string.coach_exericise_intermediate_detail, R.string.coach_intermediate_exercise_description2)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(5, 30, 0, 0, R.string.coach_rest, 
						R.string.coach_rest_intermediate_detail, R.string.coach_intermediate_rest_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(6, 180, 0.60, 0.80, R.string.coach_exericise_threeset, 
						R.string.coach_exericise_intermediate_detail, R.string.coach_intermediate_exercise_description3)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(7, 30, 0, 0, R.string.coach_rest, 
						R.string.coach_rest_intermediate_detail, R.string.coach_intermediate_rest_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 1, R.string.coach_intensity_medium,
				new ExerciseItem(8, 300, 0, 0, R.string.coach_cooldown, 
						R.string.coach_cooldown_intermediate_detail, R.string.coach_intermediate_cool_down_description)));

			//High intensity
		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(1, 600, 0, 0, R.string.coach_warming_up, 
						R.string.coach_warming_up_expert_detail, R.string.coach_expert_warming_up_description)));

		// The high intensity level repeats the eight-step shape with level id 2, and here the
		// rests also carry intensity bounds; its tracker total is 600+240+180+240+180+240+180+300
		// = 2160.
		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(2, 240, 0.85, 0.95, R.string.coach_exericise_oneset, 
						R.string.coach_exericise_expert_detail, R.string.coach_expert_exercise_description1)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(3, 180, 0.65, 0.75, R.string.coach_rest, 
						R.string.coach_rest_expert_detail, R.string.coach_expert_rest_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(4, 240, 0.85, 0.95, R.string.coach_exericise_twoset, 
						R.string.coach_exericise_expert_detail, R.string.coach_expert_exercise_description2)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(5, 180, 0.65, 0.75, R.string.coach_rest, 
						R.string.coach_rest_expert_detail, R.string.coach_expert_rest_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(6, 240, 0.85, 0.95, R.string.coach_exericise_threeset, 
						R.string.coach_exericise_expert_detail, R.string.coach_expert_exercise_description3)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(7, 180, 0.65, 0.75, R.string.coach_rest, 
						R.string.coach_rest_expert_detail, R.string.coach_expert_rest_description)));

		records.add(new CoachRecord(1, R.string.coach_purpose_enhance_physical, 2, R.string.coach_skill_expert, 2, R.string.coach_intensity_high,
				new ExerciseItem(8, 300, 0, 0, R.string.coach_cooldown, 
						R.string.coach_cooldown_expert_detail, R.string.coach_expert_cool_down_description)));

		//Group the records by purpose, skill group and level
		purposes = new PurposeList();

		// Each record passes down PurposeList, Purpose, SkillGroup and SkillLevel, and a new group
		// is made the first time an id is seen. The result is one purpose at position 0, holding
		// beginner at skill position 0 with four levels and expert at position 1 with two levels.
		Iterator rIter = records.iterator();
		while(rIter.hasNext()) {
			this.purposes.addRecord((CoachRecord) rIter.next());
		}

	}

	public static CoachCatalog getInstance() {
		if(instance == null) {
			instance = new CoachCatalog();
		}
		return instance;
	}

	/**
	 * The arguments are positions in insertion order, not ids. For example, getLevel(0, 1, 0)
	 * yields the expert medium level, whose id is 1.
	 */
	public SkillLevel getLevel(int purpose, int skill, int level) {
		return this.purposes.getLevel(purpose, skill, level);
	}

	public Purpose getPurpose(int purpose) {
		return this.purposes.getPurpose(purpose);
	}

	public SkillGroup getSkillGroup(int purpose, int skillgroup) {
		return this.purposes.getSkillGroup(purpose, skillgroup);
	}

	/**
	 * Returns the tracker owned by that SkillLevel, so every caller asking for the same positions
	 * shares one tracker and its elapsed state; getTracker(0, 0, 3) gives the beginner level whose
	 * single item lasts 3600.
	 */
	public CoachTracker getTracker(int purpose, int skill, int level) {
		return this.purposes.getTracker(purpose, skill, level);
	}
	
	/**
	 * Exposes the live root list rather than a copy, so callers can reach its getNames methods.
	 */
	public PurposeList getPurposes() {
		return purposes;
	}
	
}
