/*
 * Callbacks a CoachTracker fires when coaching ends and when its item changes.
 */
package com.syrotra.coach;

public interface CoachingListener {
	public void endCoaching();
	public void changeIndex(int oldIndex, int newIndex);
}
