/*
 * Declares the calls a client makes on the exercise service across a binder. These cover
 * registering callbacks; searching for and querying heart-rate devices over Bluetooth or ANT;
 * starting, pausing and stopping an exercise; reading live values and history arrays; and
 * adjusting the popup window, colours, animations and marks. Every method declares RemoteException
 * because the call may cross a process boundary. Results that carry many fields come back as
 * ExerciseData or IntervalList_DataDB, whose Parcel order must match on both sides.
 */
package com.syrotra.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteService extends IInterface{
	/**
	 * Callers pass a RemoteServiceCallback, such as a subclass of EmptyRemoteServiceCallback, and
	 * pass the same object to unregisterCallback; both methods report their result as a boolean.
	 */
	public boolean registerCallback(RemoteServiceCallback cb) throws RemoteException;
	public boolean unregisterCallback(RemoteServiceCallback cb) throws RemoteException;

	public void searchBtDevice(boolean enable) throws RemoteException;
	public void stopSearchHRDevice() throws RemoteException;
	public void searchAntDevice(boolean enable)throws RemoteException;
	
	public boolean isANT_Supported() throws RemoteException;
	public boolean isBLE_Supported() throws RemoteException;
	public boolean isBLE_Enable()throws RemoteException;
	
	public void unRegisterHRDevice()throws RemoteException;
	public boolean isConnectedDevice() throws RemoteException;
	public boolean isAnTConnected()throws RemoteException;
	
	public String getStartAddress() throws RemoteException;
	public String getBTAddress() throws RemoteException;
	public String getRegisterHRDevice() throws RemoteException;
	public boolean isSetUserInfo() throws RemoteException;
	
	public void setExerciseKind(int kind)throws RemoteException;
	public int getExerciseKind()throws RemoteException;
	
	public boolean getTimeAnimation() throws RemoteException;
	public void setTimeAnimation(boolean enabled) throws RemoteException;
	public boolean getCalorieAnimation() throws RemoteException;
	public void setCalorieAnimation(boolean enabled) throws RemoteException;
	public boolean getDistanceAnimation() throws RemoteException;
	public void setDistanceAnimation(boolean enabled) throws RemoteException;
	
	/**
	 * Each getCheck flag pairs with the matching mark getter below it, and setExerciseMark writes
	 * all three pairs in one call.
	 */
	public boolean getCheckCalorieMark() throws RemoteException;
	public boolean getCheckDistanceMark() throws RemoteException;
	public boolean getCheckTimeMark() throws RemoteException;
	public int getCalorieMark() throws RemoteException;
	public double getDistanceMark() throws RemoteException;
	public int getTimeMark() throws RemoteException;
	
	public int getCurrentStatus()throws RemoteException;

	public void startExercise() throws RemoteException;
	/**
	 * Unlike startExercise, pause and stop return a boolean result.
	 */
	public boolean pauseExercise()throws RemoteException;
	public boolean stopExercise()throws RemoteException;
	public void checkStatusStartExercise(boolean relay)throws RemoteException;
	
	public void onItemClick(int position)throws RemoteException;
	
	/**
	 * The index is a long here and also in makeResult.
	 */
	public long getExcerciseListIndex()throws RemoteException;
	public void makeResult(long index)throws RemoteException;
	public void speakTTS(String text)throws RemoteException;
	
	public String getLocation() throws RemoteException;		
	
	public void startPopUpWindow() throws RemoteException;
	public void removePopUpWindow() throws RemoteException;
	public int getPopupAlpha() throws RemoteException;
	public void setPopupAlpha(int popupAlpha) throws RemoteException;
	public int getPopupFirstItem()throws RemoteException;
	public int getPopupSecondItem()throws RemoteException;
	/**
	 * popupId comes first and popupItemType second; both are ints, so swapping them still
	 * compiles.
	 */
	public void setPopupItem(int popupId,int popupItemType)throws RemoteException;

	public int getBackgroundColor() throws RemoteException;
	public void setBackgroundColor(int backColor) throws RemoteException;
	public int getTextColor() throws RemoteException;
	public void setTextColor(int textColor) throws RemoteException;
	
	/**
	 * The array getters return a whole series in one call: int arrays for heart rate and altitude,
	 * and double arrays for the rest.
	 */
	public int[] getHeartRateArr() throws RemoteException;
	public int[] getAltitudeArr() throws RemoteException;
	public double[] getSpeedArr() throws RemoteException;
	public double[] getDistanceArr() throws RemoteException;
	public double[] getCalroieArr() throws RemoteException;
	
	public double[] getVO2Arr() throws RemoteException;
	public double[] getEpocArr() throws RemoteException;
	public double[] getLevelArr() throws RemoteException;
	
	
	public double getExerciseAltitude()throws RemoteException;
	public double getExerciseSpeed()throws RemoteException;
	public double getExerciseCalorie()throws RemoteException;
	public int getExerciseHeartRate()throws RemoteException;
	public double getExerciseVO2()throws RemoteException;
	public double getExerciseDistance()throws RemoteException;
	public int getExerciseTime()throws RemoteException;
	
	public double getEpocKCalorie()throws RemoteException;
	
	public void antClearList() throws RemoteException;
	
	public void startRelayExercise() throws RemoteException;
	public boolean isIdxMatch() throws RemoteException;
	public ExerciseData getExerciseData() throws RemoteException;
	public void resetHreatRate() throws RemoteException;
	/**
	 * These return a raw List, so the signature does not fix the element type and callers must
	 * cast each element.
	 */
	public List getGpsList() throws RemoteException;
	
	public List getHeartRateList()throws RemoteException;
	public List getLapTimeList() throws RemoteException;
	public void startIntervalCount() throws RemoteException;
	public void stopIntervalCount()throws RemoteException;
	
	/* Battery */
	public boolean isLowPhoneBatteryLevel()throws RemoteException;
	
	public boolean getIntervalState()throws RemoteException;
	public IntervalList_DataDB getIntervalList_DataDB()throws RemoteException;
	
	/**
	 * Takes three ints in the order purpose, skill, level; swapping them still compiles.
	 */
	public void updateCoachingItem(int purpose, int skill, int level)throws RemoteException;
	public boolean isPopupMode()throws RemoteException;

	public void sendUserInfo() throws RemoteException;
	
	public boolean isFindLocation()throws RemoteException;
	public void setIsFindLocation(boolean isFindLocation)throws RemoteException;
	public boolean isHeartRateDeviceSupport()throws RemoteException; 
	
	public boolean isAntSeaching()throws RemoteException;
	public void setGpsListener()throws RemoteException;
	/**
	 * Takes three flag-and-value pairs in the order calorie, distance, time; calorieMark and
	 * timeMark are ints and distanceMark is a double, matching the getters.
	 */
	public void setExerciseMark(boolean checkCalorie,int calorieMark, boolean checkDistance,
			double distanceMark, boolean checkTime, int timeMark)throws RemoteException;
	
	public void setIntervalData(long intervalId) throws RemoteException;
	
	/**
	 * Also returns a raw List, so callers must cast each element.
	 */
	public List getIntervalItem_Data() throws RemoteException;
	
}
