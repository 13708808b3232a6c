package com.syrotra.coach;

import java.util.ArrayList;

/**
 * CoachTracker provides management of coach items that can be tracked independent
 * of the current record. This can be used to present a list of items and track the
 * completeness.
 *
 */

public class CoachTracker {
	int totalDuration;
	/**
	 * A value of -1 means no item has been reached yet.
	 */
	int currentIndex;
	ExerciseItem currentItem;
	int itemRemaining;
	int elapsed;

	private CoachingListener listener;
	public ExerciseListener callback;
	private ArrayList items;

	public CoachTracker() {
		totalDuration = 0;
		currentIndex = -1;
		currentItem = null;
		itemRemaining = 0;
		elapsed = 0;	
		listener = null;
		callback = null;
		items = new ArrayList();

		reset();
	}

	/**
	 * Sums the durations of the items up to and excluding the given index
	 */
	private int elapsedBefore(int index) {
		int elapsedTime = 0;

		if (index >= 0) {

			// An index past the end is clamped to the total of all items, and a negative index
			// gives 0.
			if (items.size() < index) {
				index = items.size();
			}
			
			// For durations 300, 180 and 30 with index 2, this sums to 480.
			for(int idx = 0; idx < index; idx++) {
				elapsedTime += ((ExerciseItem) items.get(idx)).getDuration();
			}
		}
		
		return elapsedTime;
	}

	/**
	 * Returns the currently elapsed time
	 * @return
	 */
	public int getElapsed() {
		return elapsed;
	}

	/**
	 * Update the elapsed time and the current item
	 * 
	 * @param time
	 */
	public void updateElapsed(int time) {
		int curPos = 0;
		int iLen = items.size();
		boolean separate = false;
		
		elapsed = time;
		// The first item whose end lies after elapsed becomes current. An item ending exactly at
		// elapsed counts as finished. If no item matches, the current item stays.
		for(int idx = 0; idx < iLen; idx++) {
			
			// Determine, instructed by index, whether we're to operate on this item
			//   or the next
			if (curPos + ((ExerciseItem) items.get(idx)).getDuration() <= elapsed) {
				curPos += ((ExerciseItem) items.get(idx)).getDuration();
				continue;
			}
			else {
				separate = true;
			}
			if (currentIndex != idx) {
				// Listeners hear of the switch before currentIndex changes, so they get the old
				// index, which is -1 on the first switch.
				if (listener != null) {
					listener.changeIndex(currentIndex, idx);
				}
				
				if (callback != null) {
					callback.finishExerciseItem(currentIndex, elapsed);
				}

				currentIndex = idx;
				// The item being left gets its full duration back as remaining.
				if (currentItem != null) {
					currentItem.setRemaining(currentItem.getDuration());
				}	
				currentItem = (ExerciseItem) items.get(currentIndex);
			}
			if (separate == true) {
				break;
			}
		
		}

		// Update time remaining of current item
		if (this.currentItem != null) {
			// For example, with durations 300 and 180 and elapsed 350, item 1 is current and 180 -
			// (350 - 300) = 130 remain.
			itemRemaining = currentItem.getDuration() - (elapsed - elapsedBefore(currentIndex));
			currentItem.setRemaining(itemRemaining);

		}

		// Signings the end of the tracker if needed
		if (elapsed >= totalDuration) {
			if (listener != null) {
				listener.endCoaching();
			}
			if (callback != null) {
				// This passes the item's own index minus one, not its list position, or -1 when no
				// item was reached (an update already past the total, or no items).
				callback.endCoaching(currentItem == null ? -1 : currentItem.getIndex()-1);
			}
		}
		
		// This fires only on the update where exactly 3 has passed within the current item.
		if (currentItem != null && currentItem.getDuration() - itemRemaining == 3) {
			if (callback != null) {
				callback.startExerciseItem(currentIndex);
			}
		}
	}
	
	public void setListener(CoachingListener listener) {
		this.listener = listener;
	}

	public void setCallback(ExerciseListener listener) {
		this.callback = listener;
	}

	public void addRecord(CoachRecord record) {

		addItem(record.getItem());
		totalDuration += record.getItem().getDuration();
	}

	/**
	 * Unlike addRecord, this adds nothing to totalDuration.
	 */
	public void addItem(ExerciseItem item) {
		items.add(item);
	}

	/**
	 * @return the items
	 */
	public ArrayList getItems() {
		// Returns the live list, not a copy.
		return items;
	}

	/**
	 * @return the totalDuration
	 */
	public int getTotalDuration() {
		return totalDuration;
	}
	
	/**
	 * @return the currentIndex
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	/**
	 * @return the currentItem
	 */
	public ExerciseItem getCurrentItem() {
		return currentItem;
	}
	
	/**
	 * @return the elapsed time as a percentage of the total duration
	 */
	public int getProgressPercent() {
		int percent = 0;
		
		if (this.totalDuration != 0) {
			// Integer division truncates, so 450 of 900 gives 50 and 1 of 900 gives 0. Past the
			// total, the result exceeds 100.
			percent = (elapsed * 100 / this.totalDuration);
		}

		return percent;
	}
	
	/**
	 * @return the itemRemaining
	 */
	public int getItemRemaining() {
		return this.itemRemaining;
	}
	
	/**
	 * Resets the tracker
	 */
	public void reset() {
		
		// Items and totalDuration are kept. Each item's remaining is restored to its duration.
		currentItem = null;
		itemRemaining = 0;
		elapsed = 0;
		currentIndex = -1;
		int iLen = items.size();
		for(int idx = 0; idx < iLen; idx++) {
			
			((ExerciseItem) items.get(idx)).setRemaining(((ExerciseItem) items.get(idx)).getDuration());
			
		}
	}
}
