/*
 * Mutable record of one checked series of ResultExerciseGraph. Its index and its blue flag can
 * both change after creation through the setters.
 */
package com.syrotra.resultview;

/**
 * One selected series: its index in mGroupCheck, 0 to 7, and whether it is the blue series.
 */
class CheckedSeries
{

	final ResultExerciseGraph owner;

    int checkId;
    
    boolean isBlue;
    
    public CheckedSeries(ResultExerciseGraph resultExerciseGraph, int checkId, boolean isBlue) {
    	owner = resultExerciseGraph;
		this.checkId = checkId;
		this.isBlue = isBlue;
	}

	public int getCheckId() {
		return checkId;
	}

	public boolean isBlue() {
		return isBlue;
	}

	public void setBlue(boolean isBlue) {
		this.isBlue = isBlue;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}
	
	
}
