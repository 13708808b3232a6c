package com.syrotra.service;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.PowerManager;
import android.os.RemoteException;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.aidl.IntervalList_DataDB;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.coach.CoachCatalog;
import com.syrotra.coach.SkillGroup;
import com.syrotra.coach.SkillLevel;
import com.syrotra.util.AppUtils;
import com.syrotra.util.Uploader;
import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.R;
import com.syrotra.hotbit.UserHealthMetrics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIDL stub backed by ServiceMain. Every method reads or writes the service's fields
 * directly.
 */
class ServiceBinder extends HotbitServiceStub
{
    final ServiceMain this$0;

    ServiceBinder(ServiceMain service)
    {
        super();
        this.this$0 = service;
    }

    @Override
    public void updateCoachingItem(int category, int group, int level)
    {
        CoachCatalog catalog = CoachCatalog.getInstance();
        if (catalog != null)
        {
            SkillGroup skillGroup = catalog.getSkillGroup(category, group);
            SkillLevel skillLevel = catalog.getLevel(category, group, level);
            // Group and level names are joined as "<group> - <level>".
            this$0.mCoachingName = (this$0.getString(skillGroup.getNameRes()) + " - " + this$0.getString(skillLevel.getNameRes()));
            this$0.mCoachingCourse = catalog.getTracker(category, group, level);
            // When getTracker returns null, mCoachingCourse becomes null but mCoachingTotalTime
            // keeps the previous course's value.
            if (this$0.mCoachingCourse != null)
            {
                this$0.mCoachingCourse.setCallback(this$0.ispeakListener);
                this$0.mCoachingTotalTime = this$0.mCoachingCourse.getTotalDuration();
            }
        }
    }

    @Override
    public ExerciseData getExerciseData()
    {
        return this$0.mExerciseData;
    }

    /**
     * The ANT address takes precedence. The BLE name is returned only when no ANT address is
     * stored (0), and null when neither is set.
     */
    @Override
    public String getRegisterHRDevice()
    {
        if (this$0.mAntAddress != 0)
            return String.valueOf(this$0.mAntAddress);
        if (this$0.mBtName.length() != 0)
            return this$0.mBtName;
        return null;
    }

    @Override
    public List getIntervalItem_Data()
    {
        return this$0.mIntervalItemList;
    }

    @Override
    public IntervalList_DataDB getIntervalList_DataDB()
    {
        return this$0.mIntervalDB;
    }

    /**
     * 20 or below counts as low. checkStatusStartExercise uses the same threshold.
     */
    @Override
    public boolean isLowPhoneBatteryLevel()
    {
        if (this$0.mBatteryLevel <= 20)
            return true;
        return false;
    }

    @Override
    public boolean isAnTConnected()
    {
        return this$0.mAntDevice.isConnected();
    }

    @Override
    public void setBackgroundColor(int color)
    {
        this$0.mBackgroundColor = color;
    }

    /**
     * For exercise kind 6 the calorie and distance marks are 0 and the time mark is the coaching
     * course's total time. Other kinds return the goals stored by setExerciseMark.
     */
    @Override
    public int getCalorieMark()
    {
        if (6 != this$0.mExerciseKind)
            return this$0.mCalorieGoal;
        return 0;
    }

    @Override
    public double getDistanceMark()
    {
        if (6 != this$0.mExerciseKind)
            return this$0.mDistanceGoal;
        return 0.0D;
    }

    @Override
    public int getTimeMark()
    {
        if (6 != this$0.mExerciseKind)
            return this$0.mTimeGoal;
        return this$0.mCoachingTotalTime;
    }

    @Override
    public boolean getCheckCalorieMark()
    {
        return this$0.bIsCalorieCheck;
    }

    @Override
    public boolean getCheckDistanceMark()
    {
        return this$0.bIsDistanceCheck;
    }

    @Override
    public boolean getCheckTimeMark()
    {
        return this$0.bIsTimeCheck;
    }

    @Override
    public boolean isBLE_Supported()
    {
        return this$0.mBtDevice.isSupported();
    }

    @Override
    public boolean isBLE_Enable()
    {
        return this$0.mBtDevice.isEnabled();
    }

    @Override
    public boolean isANT_Supported()
    {
        return this$0.antSupport;
    }

    /**
     * When connected, the links are torn down and the stored addresses are kept. When not
     * connected, the ANT address, BLE address and name are forgotten and both device lists are
     * emptied.
     */
    @Override
    public void unRegisterHRDevice()
    {
        if (isConnectedDevice())
        {
            this$0.mAntDevice.disconnect();
            this$0.mBtDevice.stopSearch();
            this$0.mBtDevice.release();
            if (this$0.mBluetoothGatt != null)
            {
                this$0.mBluetoothGatt.disconnect();
                this$0.mBluetoothGatt = null;
            }
            this$0.mServiceHandler.sendEmptyMessage(12);
        }
        else
        {
            this$0.mAntAddress = 0;
            this$0.mBtAddress = "";
            this$0.mBtName = "";
            this$0.mServiceHandler.sendEmptyMessage(13);
            this$0.mAntDevice.deviceList.clear();
            this$0.mBtDevice.deviceList.clear();
        }
    }

    /**
     * position indexes the list of the device type last searched, 1 for ANT and 2 for BLE. Any
     * other value only drops the GATT link.
     */
    @Override
    public void onItemClick(int position)
    {
        if (this$0.mBluetoothGatt != null)
            this$0.mBluetoothGatt.disconnect();
        if (this$0.mCurrentSearchDevice == 1)
        {
            this$0.mBtDevice.stopSearch();
            this$0.mAntDevice.connect(position);
        }
        else if (this$0.mCurrentSearchDevice == 2)
        {
            this$0.mAntDevice.disconnect();
            this$0.mBtDevice.stopSearch();
            // The BLE address is stored before connecting, so getBTAddress() reports it even if
            // the connection never succeeds.
            this$0.mBtAddress = this$0.mBtDevice.getDeviceAddress(position);
            this$0.connect(this$0.mBtAddress);
        }
    }

    @Override
    public void antClearList()
    {
        this$0.mAntDevice.deviceList.clear();
    }

    @Override
    public boolean isAntSeaching()
    {
        return this$0.mAntDevice.isSearching();
    }

    /**
     * An ANT link or a connected GATT counts as connected.
     */
    @Override
    public boolean isConnectedDevice()
    {
        if ((this$0.mAntDevice.isConnected()) || (this$0.mConnectionState == BluetoothProfile.STATE_CONNECTED))
            return true;
        return false;
    }

    @Override
    public boolean isHeartRateDeviceSupport()
    {
        if ((this$0.antSupport) || (this$0.bleSupport))
            return true;
        return false;
    }

    @Override
    public boolean getCalorieAnimation()
    {
        return this$0.mCalorieAnimation;
    }

    @Override
    public void setCalorieAnimation(boolean enabled)
    {
        this$0.mCalorieAnimation = enabled;
    }

    @Override
    public boolean getDistanceAnimation()
    {
        return this$0.mDistanceAnimation;
    }

    @Override
    public void setDistanceAnimation(boolean enabled)
    {
        this$0.mDistanceAnimation = enabled;
    }

    @Override
    public boolean getTimeAnimation()
    {
        return this$0.mTimeAnimation;
    }

    @Override
    public void setTimeAnimation(boolean enabled)
    {
        this$0.mTimeAnimation = enabled;
    }

    @Override
    public void setTextColor(int color)
    {
        this$0.mTextColor = color;
    }

    @Override
    public int getBackgroundColor()
    {
        return this$0.mBackgroundColor;
    }

    @Override
    public int getTextColor()
    {
        return this$0.mTextColor;
    }

    @Override
    public List getLapTimeList()
    {
        return this$0.lapTimeList;
    }

    @Override
    public void speakTTS(String text)
    {
        this$0.speak(text, "");
    }

    @Override
    public long getExcerciseListIndex()
    {
        return this$0.idx;
    }

    @Override
    public void makeResult(long exerciseIndex)
    {
        // idx is written before start(), so the started thread sees this index.
        this$0.idx = exerciseIndex;
        new ResultDataThread(this$0).start();
    }

    /**
     * User info counts as set once an "age" preference exists, whatever its value.
     */
    @Override
    public boolean isSetUserInfo()
    {
        String age = this$0.pref.getString("age", null);
        if (age != null)
            return true;
        return false;
    }

    @Override
    public boolean isIdxMatch()
    {
        return AppUtils.isLastRecordSaved(this$0);
    }

    @Override
    public void sendUserInfo()
    {
        Uploader.uploadUserInfo(this$0);
    }

    @Override
    public int[] getAltitudeArr()
    {
        return this$0.mAltitudeArr;
    }

    @Override
    public double[] getCalroieArr()
    {
        return this$0.mCalroieArr;
    }

    @Override
    public double getEpocKCalorie()
    {
        return this$0.mEpocCalorie;
    }

    @Override
    public double[] getEpocArr()
    {
        return this$0.mEpocArr;
    }

    @Override
    public double[] getDistanceArr()
    {
        return this$0.mDistanceArr;
    }

    @Override
    public double[] getVO2Arr()
    {
        return this$0.mVO2Arr;
    }

    @Override
    public double[] getSpeedArr()
    {
        return this$0.mSpeedArr;
    }

    @Override
    public int[] getHeartRateArr()
    {
        return this$0.mHeartArr;
    }

    @Override
    public double[] getLevelArr()
    {
        return this$0.mLevelArr;
    }

    /**
     * Returns true while no interval count is running, that is while mIntervalCount is 0.
     */
    @Override
    public boolean getIntervalState()
    {
        if (this$0.mIntervalCount == 0)
            return true;
        return false;
    }

    @Override
    public void startIntervalCount()
    {
        new CountdownThread(this$0).start();
    }

    @Override
    public void stopIntervalCount()
    {
        this$0.mIntervalCount = 0;
        this$0.mServiceHandler.sendEmptyMessage(23);
    }

    @Override
    public void removePopUpWindow()
    {
        this$0.removeAllPopupWindow();
    }

    @Override
    public void setPopupItem(int popupId, int item)
    {
        // The two popups never show the same item: a clash swaps them
        switch (popupId)
        {
            case R.id.popup_1:
                // With [A, B], choosing B for popup_1 gives [B, A], and choosing C gives [C, B].
                if (item == this$0.mPopupList.get(1))
                    this$0.mPopupList.set(1, this$0.mPopupList.get(0));
                this$0.mPopupList.set(0, item);
                break;
            case R.id.popup_2:
                if (item == this$0.mPopupList.get(0))
                    this$0.mPopupList.set(0, this$0.mPopupList.get(1));
                this$0.mPopupList.set(1, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void startPopUpWindow()
    {
        this$0.createPopupWindow();
    }

    @Override
    public int getExerciseKind()
    {
        return this$0.mExerciseKind;
    }

    /**
     * At 20% battery or less a dialog is shown instead of starting. The relay choice travels to it
     * as "relayCheck".
     */
    @Override
    public void checkStatusStartExercise(boolean relay)
            throws RemoteException
    {
        if (this$0.mBatteryLevel <= 20)
        {
            Intent dialogIntent = new Intent(this$0, CustomDialog.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("dialogSort", 8);
            dialogIntent.putExtra("relayCheck", relay);
            this$0.startActivity(dialogIntent);
        }
        else
        {
            if (relay)
                this$0.mBinder.startRelayExercise();
            else
                this$0.mBinder.startExercise();
        }
    }

    /**
     * Rebuilds the interval state from the database. The total is the sum of exer_time and
     * rest_time over all items, times repeat_count + 1. For example, items of 30+10 and 60+20 with
     * repeat_count 2 give 120 × 3 = 360.
     */
    @Override
    public void setIntervalData(long intervalId)
    {
        // These resets run before the lookup, so no total or item from the previous interval
        // survives.
        this$0.mIntervalTimeTotal = 0;
        this$0.mIntervalRepeatAddCnt = 1;
        this$0.mIntervalItemList = new ArrayList();
        Cursor intervalCursor = this$0.db.getInterval_DBList(intervalId);
        if (intervalCursor.moveToFirst())
        {
            this$0.mIntervalDB = new IntervalList_DataDB(intervalCursor.getLong(intervalCursor.getColumnIndex("_id")), intervalCursor.getString(intervalCursor.getColumnIndex("title")), intervalCursor.getInt(intervalCursor.getColumnIndex("repeat_count")));
            this$0.mIntervalTitle = intervalCursor.getString(intervalCursor.getColumnIndex("title"));
            this$0.mIntervalRepeatCount = this$0.mIntervalDB.getRepeatCount() + 1;
            Cursor itemCursor = this$0.db.getIntervalItem_DBList(intervalId);
            if (itemCursor.moveToFirst())
            {
                do
                {
                    IntervalItem_Data intervalItem = new IntervalItem_Data(0L, itemCursor.getInt(itemCursor.getColumnIndex("item_order")), itemCursor.getString(itemCursor.getColumnIndex("title")), itemCursor.getInt(itemCursor.getColumnIndex("exer_time")), itemCursor.getInt(itemCursor.getColumnIndex("rest_time")));
                    this$0.mIntervalItemList.add(intervalItem);
                    this$0.mIntervalTimeTotal += itemCursor.getInt(itemCursor.getColumnIndex("exer_time")) + itemCursor.getInt(itemCursor.getColumnIndex("rest_time"));
                }
                while (itemCursor.moveToNext());
                // mIntervalIndex is not reset here. Main and turn times come from the item at
                // whatever index is already stored.
                this$0.mIntervalTimeMain = ((IntervalItem_Data)this$0.mIntervalItemList.get(this$0.mIntervalIndex)).getWorkSeconds();
                this$0.mIntervalTimeTurnTotal = ((IntervalItem_Data)this$0.mIntervalItemList.get(this$0.mIntervalIndex)).getWorkSeconds() + ((IntervalItem_Data)this$0.mIntervalItemList.get(this$0.mIntervalIndex)).getRestSeconds();
                this$0.mIntervalTimeTotal *= this$0.mIntervalRepeatCount;
            }
            itemCursor.close();
            // Message 22 is sent whenever the interval row exists, even if it has no items.
            this$0.mServiceHandler.sendEmptyMessage(22);
        }
        else
        {
            // Fall back to the default interval
            setIntervalData(1L);
        }
        intervalCursor.close();
    }

    @Override
    public boolean isFindLocation()
    {
        return this$0.mIsFindLocation;
    }

    @Override
    public void setIsFindLocation(boolean findLocation)
    {
        this$0.mIsFindLocation = findLocation;
    }

    /**
     * Message 7 follows all six writes, so its handler sees the new goals. setExerciseKind orders
     * its write and message the same way.
     */
    @Override
    public void setExerciseMark(boolean calorieCheck, int calorieGoal, boolean distanceCheck, double distanceGoal, boolean timeCheck, int timeGoal)
    {
        this$0.bIsCalorieCheck = calorieCheck;
        this$0.bIsDistanceCheck = distanceCheck;
        this$0.bIsTimeCheck = timeCheck;
        this$0.mCalorieGoal = calorieGoal;
        this$0.mDistanceGoal = distanceGoal;
        this$0.mTimeGoal = timeGoal;
        this$0.mServiceHandler.sendEmptyMessage(7);
    }

    @Override
    public String getStartAddress()
    {
        return this$0.startArea;
    }

    @Override
    public void setExerciseKind(int kind)
    {
        this$0.mExerciseKind = kind;
        this$0.mServiceHandler.sendEmptyMessage(7);
    }

    @Override
    public String getLocation()
    {
        JSONObject location = new JSONObject();
        try
        {
            if (this$0.mWeatherLocation != null)
            {
                location.put("Latitude", this$0.mWeatherLocation.getLatitude());
                location.put("Longitude", this$0.mWeatherLocation.getLongitude());
            }
        }
        catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
        // With no weather location this returns "{}".
        return location.toString();
    }

    @Override
    public void stopSearchHRDevice()
    {
        this$0.mAntDevice.stopSearch();
        this$0.mBtDevice.stopSearch();
    }

    @Override
    public void searchAntDevice(boolean start)
    {
        // The search target is recorded even when start is false, so onItemClick() then treats
        // positions as ANT devices. searchBtDevice does the same for BLE.
        this$0.mCurrentSearchDevice = 1;
        // The bound screens follow a search not running yet, so they hear when the sensor connects
        // (a running one is followed by the screen that started it; a BLE connection closes the
        // screens with the activityfinish broadcast).
        if (!start || !this$0.mAntDevice.isSearching())
            this$0.mServiceHandler.sendEmptyMessage(5);
        if (start)
            this$0.mAntDevice.startSearch();
    }

    @Override
    public void searchBtDevice(boolean start)
    {
        this$0.mCurrentSearchDevice = 2;
        if (start)
            this$0.mBtDevice.startSearch();
        else
            this$0.mServiceHandler.sendEmptyMessage(6);
    }

    @Override
    public void resetHreatRate()
    {
        // Clears the reading and feeds 0 through the same path a sensor reading takes.
        this$0.mCurrentHeartRate = 0;
        this$0.onNewHeartRateData(0L, null, 0, 0L);
    }

    @Override
    public double getExerciseCalorie()
    {
        return this$0.mTotalCalorie;
    }

    @Override
    public double getExerciseDistance()
    {
        return this$0.mTotalDistance;
    }

    @Override
    public int getExerciseHeartRate()
    {
        return this$0.mCurrentHeartRate;
    }

    @Override
    public double getExerciseAltitude()
    {
        return this$0.mCurrentAltitude;
    }

    @Override
    public double getExerciseSpeed()
    {
        return this$0.mCurrentSpeed;
    }

    @Override
    public double getExerciseVO2()
    {
        return this$0.mCurrentVO2;
    }

    @Override
    public int getExerciseTime()
    {
        return this$0.mTotalSecond;
    }

    @Override
    public List getHeartRateList()
    {
        return this$0.heartRateList;
    }

    @Override
    public List getGpsList()
    {
        return this$0.gpsList;
    }

    @Override
    public void setPopupAlpha(int alpha)
    {
        this$0.mPopupAlpha = alpha;
    }

    @Override
    public boolean isPopupMode()
    {
        return this$0.bIsPopupMode;
    }

    @Override
    public int getPopupAlpha()
    {
        return this$0.mPopupAlpha;
    }

    @Override
    public int getPopupFirstItem()
    {
        return this$0.mPopupList.get(0);
    }

    @Override
    public int getPopupSecondItem()
    {
        return this$0.mPopupList.get(1);
    }

    @Override
    public int getCurrentStatus()
    {
        return this$0.mCurrentExerciseStatus;
    }

    @Override
    public String getBTAddress()
    {
        return this$0.mBtAddress;
    }

    @Override
    public void startExercise()
    {
        // A relay resumes the row saved under "lastIndex", reusing its start time and index.
        // Otherwise a new row is inserted and its id becomes idx.
        this$0.mCurrentExerciseStatus = 1;
        if (this$0.isRelayExercise)
        {
            SharedPreferences preferences = this$0.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
            long lastIndex = preferences.getLong("lastIndex", 0L);
            Cursor exerciseCursor = this$0.db.getExerciseDBListforSelectedItem(lastIndex);
            exerciseCursor.moveToFirst();
            long startTime = exerciseCursor.getLong(exerciseCursor.getColumnIndex("start_time"));
            exerciseCursor.close();
            this$0.mExerciseStartTime = startTime;
            this$0.idx = lastIndex;
        }
        else
        {
            this$0.mExerciseStartTime = System.currentTimeMillis();
            this$0.idx = this$0.db.insertExerciseDB(new ExerciseData(this$0.getStartTime()));
        }
        this$0.mUserData = new UserHealthMetrics(this$0);
        this$0.sendBroadcast(new Intent("com.syrotra.hotbit.activityfinish"));
        this$0.startTime();
        // Interval workout: announce the current item's title
        if (this$0.mExerciseKind == 5)
            this$0.speak(((IntervalItem_Data)this$0.mIntervalItemList.get(this$0.mIntervalIndex)).getName(), "title");
        // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off. pauseExercise() releases it
        // and acquires it again.
        PowerManager powerManager = (PowerManager)this$0.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        this$0.mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HotbitWakeLock");
        this$0.mWakeLock.acquire();
        this$0.mServiceHandler.sendEmptyMessage(4);
        this$0.sendExerciseStatus(1);
    }

    /**
     * Restores time, calories, distance and kind from the "lastIndex" row, then calls
     * startExercise(). startExercise() in this stub takes the relay path because isRelayExercise
     * is set first.
     */
    @Override
    public void startRelayExercise()
            throws RemoteException
    {
        this$0.isRelayExercise = true;
        SharedPreferences preferences = this$0.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
        long lastIndex = preferences.getLong("lastIndex", 0L);
        Cursor exerciseCursor = this$0.db.getExerciseDBListforSelectedItem(lastIndex);
        exerciseCursor.moveToFirst();
        this$0.mTotalSecond = exerciseCursor.getInt(exerciseCursor.getColumnIndex("time"));
        this$0.mTotalCalorie = exerciseCursor.getDouble(exerciseCursor.getColumnIndex("calories"));
        this$0.mTotalDistance = exerciseCursor.getDouble(exerciseCursor.getColumnIndex("distance"));
        this$0.mExerciseKind = exerciseCursor.getInt(exerciseCursor.getColumnIndex("kind"));
        exerciseCursor.close();
        this$0.mServiceHandler.sendEmptyMessage(17);
        // Goals the restored totals already reach are marked met. A goal of 0 always counts as
        // met.
        if (this$0.mTotalSecond >= this$0.mTimeGoal)
            this$0.exerciseTimeGoal = true;
        if (this$0.mTotalCalorie >= this$0.mCalorieGoal)
            this$0.exerciseCalorieGoal = true;
        if (this$0.mTotalDistance >= this$0.mDistanceGoal)
            this$0.exerciseDistanceGoal = true;
        this$0.mBinder.startExercise();
    }

    @Override
    public boolean stopExercise()
    {
        // Refuses when already stopped (status 3) or when under one second is recorded. Status 3
        // is set before the thread starts, so a repeated call returns false.
        if ((this$0.mCurrentExerciseStatus == 3) || (this$0.mTotalSecond < 1))
            return false;
        this$0.mCurrentExerciseStatus = 3;
        new StopExerciseThread(this$0).start();
        return true;
    }

    @Override
    public void setGpsListener()
    {
        this$0.startGps();
    }

    @Override
    public boolean pauseExercise()
    {
        boolean changed = true;
        // Under one second this returns false and changes nothing. Status 1 becomes 2 and 2
        // becomes 1. Any other status is left alone, yet message 4 is still sent and true
        // returned.
        if (this$0.mTotalSecond < 1) {
            changed = false;
        } else {
            if (this$0.mCurrentExerciseStatus == 1) {
                this$0.mCurrentExerciseStatus = 2;
                this$0.db.ChangeGPSDBPauseEndState(this$0.mLastInsertGPSIndex);
                // No distance spans the pause: the first fix after it starts anew.
                this$0.prevLocation = null;
                // The isHeld() check avoids the exception release() throws on a lock that is not
                // held.
                if (this$0.mWakeLock.isHeld()) {
                    this$0.mWakeLock.release();
                }
                this$0.sendExerciseStatus(2);
            } else if (this$0.mCurrentExerciseStatus == 2) {
                this$0.mCurrentExerciseStatus = 1;
                this$0.mWakeLock.acquire();
                // Resuming reports status 28, not 1.
                this$0.sendExerciseStatus(28);
            }
            this$0.mServiceHandler.sendEmptyMessage(4);
        }
        return changed;
    }

    @Override
    public boolean registerCallback(RemoteServiceCallback callback)
    {
        boolean registered = false;
        // Null callbacks are rejected and leave isServiceBind unchanged. Unregistering does not
        // clear it.
        if (callback != null)
        {
            registered = this$0.callbacks.register(callback);
            this$0.isServiceBind = true;
            // Message 45 answers this client with onActive(isNeedUpdate).
            this$0.mServiceHandler.obtainMessage(45, callback).sendToTarget();
        }
        return registered;
    }

    @Override
    public boolean unregisterCallback(RemoteServiceCallback callback)
    {
        boolean unregistered = false;
        if (callback != null)
            unregistered = this$0.callbacks.unregister(callback);
        return unregistered;
    }
}
