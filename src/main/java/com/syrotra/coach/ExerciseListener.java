package com.syrotra.coach;

public interface ExerciseListener {
	/**
	 * lastIndex is the current item's own index minus one, not a list position, or -1 when no item
	 * was reached.
	 */
	public void endCoaching(int lastIndex);
	public void startExerciseItem(int itemIndexStart);
	public void finishExerciseItem(int oldIndex, int elapsed);
}
