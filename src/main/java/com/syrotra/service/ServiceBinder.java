/*
 * Serves the bound clients of ServiceMain. Most getters hand back a service field as it stands,
 * and commands write fields, then post a numbered message to mServiceHandler or start a worker
 * thread on the same service object. A workout is set up with setExerciseMark or setExerciseKind.
 * checkStatusStartExercise then either shows a battery dialog or calls startExercise, directly or
 * by way of startRelayExercise. pauseExercise toggles the status and stopExercise hands off to
 * StopExerciseThread. searchAntDevice or searchBtDevice records the search target that onItemClick
 * reads, and for kind 5 setIntervalData must run before startExercise, which reads the stored item
 * list.
 */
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
    /**
     * The one ServiceMain shared by every call and by the ResultDataThread, CountdownThread and
     * StopExerciseThread this binder starts.
     */
    final ServiceMain service;

    ServiceBinder(ServiceMain service)
    {
        super();
        this.service = service;
    }

    @Override
    public void updateCoachingItem(int category, int group, int level)
    {
        // With no catalog instance the call returns and every coaching field keeps its old value.
        CoachCatalog catalog = CoachCatalog.getInstance();
        if (catalog != null)
        {
            SkillGroup skillGroup = catalog.getSkillGroup(category, group);
            SkillLevel skillLevel = catalog.getLevel(category, group, level);
            // Group and level names are joined as "<group> - <level>".
            service.mCoachingName = (service.getString(skillGroup.getNameRes()) + " - " + service.getString(skillLevel.getNameRes()));
            service.mCoachingCourse = catalog.getTracker(category, group, level);
            // When getTracker returns null, mCoachingCourse becomes null but mCoachingTotalTime
            // keeps the previous course's value.
            if (service.mCoachingCourse != null)
            {
                service.mCoachingCourse.setCallback(service.ispeakListener);
                // mCoachingTotalTime is what getTimeMark returns while the exercise kind is 6.
                service.mCoachingTotalTime = service.mCoachingCourse.getTotalDuration();
            }
        }
    }

    @Override
    public ExerciseData getExerciseData()
    {
        return service.mExerciseData;
    }

    /**
     * The ANT address takes precedence. The BLE name is returned only when no ANT address is
     * stored (0), and null when neither is set.
     */
    @Override
    public String getRegisterHRDevice()
    {
        // The ANT address is numeric and comes back as its decimal string. unRegisterHRDevice
        // resets mBtName to an empty string, which this check treats as unset.
        if (service.mAntAddress != 0)
            return String.valueOf(service.mAntAddress);
        if (service.mBtName.length() != 0)
            return service.mBtName;
        return null;
    }

    @Override
    public List getIntervalItem_Data()
    {
        // setIntervalData assigns a new list to this field on each call rather than clearing the
        // old one.
        return service.mIntervalItemList;
    }

    @Override
    public IntervalList_DataDB getIntervalList_DataDB()
    {
        return service.mIntervalDB;
    }

    /**
     * 20 or below counts as low. checkStatusStartExercise uses the same threshold.
     */
    @Override
    public boolean isLowPhoneBatteryLevel()
    {
        if (service.mBatteryLevel <= 20)
            return true;
        return false;
    }

    @Override
    public boolean isAnTConnected()
    {
        return service.mAntDevice.isConnected();
    }

    @Override
    public void setBackgroundColor(int color)
    {
        service.mBackgroundColor = color;
    }

    /**
     * For exercise kind 6 the calorie and distance marks are 0 and the time mark is the coaching
     * course's total time. Other kinds return the goals stored by setExerciseMark.
     */
    @Override
    public int getCalorieMark()
    {
        if (6 != service.mExerciseKind)
            return service.mCalorieGoal;
        return 0;
    }

    @Override
    public double getDistanceMark()
    {
        if (6 != service.mExerciseKind)
            return service.mDistanceGoal;
        return 0.0D;
    }

    @Override
    public int getTimeMark()
    {
        if (6 != service.mExerciseKind)
            return service.mTimeGoal;
        return service.mCoachingTotalTime;
    }

    @Override
    public boolean getCheckCalorieMark()
    {
        // The three check flags are written together by setExerciseMark.
        return service.bIsCalorieCheck;
    }

    @Override
    public boolean getCheckDistanceMark()
    {
        return service.bIsDistanceCheck;
    }

    @Override
    public boolean getCheckTimeMark()
    {
        return service.bIsTimeCheck;
    }

    @Override
    public boolean isBLE_Supported()
    {
        return service.mBtDevice.isSupported();
    }

    @Override
    public boolean isBLE_Enable()
    {
        return service.mBtDevice.isEnabled();
    }

    @Override
    public boolean isANT_Supported()
    {
        return service.antSupport;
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
            service.mAntDevice.disconnect();
            service.mBtDevice.stopSearch();
            service.mBtDevice.release();
            if (service.mBluetoothGatt != null)
            {
                service.mBluetoothGatt.disconnect();
                // Nulling the field makes the next onItemClick skip its own GATT disconnect.
                service.mBluetoothGatt = null;
            }
            service.mServiceHandler.sendEmptyMessage(12);
        }
        else
        {
            // After these three writes, getRegisterHRDevice returns null and getBTAddress returns
            // an empty string.
            service.mAntAddress = 0;
            service.mBtAddress = "";
            service.mBtName = "";
            service.mServiceHandler.sendEmptyMessage(13);
            service.mAntDevice.deviceList.clear();
            service.mBtDevice.deviceList.clear();
        }
    }

    /**
     * position indexes the list of the device type last searched, 1 for ANT and 2 for BLE. Any
     * other value only drops the GATT link.
     */
    @Override
    public void onItemClick(int position)
    {
        if (service.mBluetoothGatt != null)
            service.mBluetoothGatt.disconnect();
        // 1 is recorded by searchAntDevice and 2 by searchBtDevice. The other technology's search
        // is stopped before connecting, and the BLE path also drops the ANT link.
        if (service.mCurrentSearchDevice == 1)
        {
            service.mBtDevice.stopSearch();
            service.mAntDevice.connect(position);
        }
        else if (service.mCurrentSearchDevice == 2)
        {
            service.mAntDevice.disconnect();
            service.mBtDevice.stopSearch();
            // The BLE address is stored before connecting, so getBTAddress() reports it even if
            // the connection never succeeds.
            service.mBtAddress = service.mBtDevice.getDeviceAddress(position);
            service.connect(service.mBtAddress);
        }
    }

    @Override
    public void antClearList()
    {
        // Only the ANT list is emptied; the BLE list is untouched.
        service.mAntDevice.deviceList.clear();
    }

    @Override
    public boolean isAntSeaching()
    {
        return service.mAntDevice.isSearching();
    }

    /**
     * An ANT link or a connected GATT counts as connected.
     */
    @Override
    public boolean isConnectedDevice()
    {
        if ((service.mAntDevice.isConnected()) || (service.mConnectionState == BluetoothProfile.STATE_CONNECTED))
            return true;
        return false;
    }

    @Override
    public boolean isHeartRateDeviceSupport()
    {
        // True if either technology is available, whether or not a device is registered.
        if ((service.antSupport) || (service.bleSupport))
            return true;
        return false;
    }

    @Override
    public boolean getCalorieAnimation()
    {
        // The three animation flags are stored and returned as given; no other method here reads
        // them.
        return service.mCalorieAnimation;
    }

    @Override
    public void setCalorieAnimation(boolean enabled)
    {
        service.mCalorieAnimation = enabled;
    }

    @Override
    public boolean getDistanceAnimation()
    {
        return service.mDistanceAnimation;
    }

    @Override
    public void setDistanceAnimation(boolean enabled)
    {
        service.mDistanceAnimation = enabled;
    }

    @Override
    public boolean getTimeAnimation()
    {
        return service.mTimeAnimation;
    }

    @Override
    public void setTimeAnimation(boolean enabled)
    {
        service.mTimeAnimation = enabled;
    }

    @Override
    public void setTextColor(int color)
    {
        service.mTextColor = color;
    }

    @Override
    public int getBackgroundColor()
    {
        return service.mBackgroundColor;
    }

    @Override
    public int getTextColor()
    {
        return service.mTextColor;
    }

    @Override
    public List getLapTimeList()
    {
        return service.lapTimeList;
    }

    @Override
    public void speakTTS(String text)
    {
        service.speak(text, "");
    }

    @Override
    public long getExcerciseListIndex()
    {
        // idx is the exercise row id, written by startExercise (new row or "lastIndex") and by
        // makeResult.
        return service.idx;
    }

    @Override
    public void makeResult(long exerciseIndex)
    {
        // idx is written before start(), so the started thread sees this index.
        service.idx = exerciseIndex;
        new ResultDataThread(service).start();
    }

    /**
     * User info counts as set once an "age" preference exists, whatever its value.
     */
    @Override
    public boolean isSetUserInfo()
    {
        String age = service.pref.getString("age", null);
        if (age != null)
            return true;
        return false;
    }

    @Override
    public boolean isIdxMatch()
    {
        return AppUtils.isLastRecordSaved(service);
    }

    @Override
    public void sendUserInfo()
    {
        Uploader.uploadUserInfo(service);
    }

    @Override
    public int[] getAltitudeArr()
    {
        // The sample arrays are returned as the service's own array fields, with no copy made
        // here.
        return service.mAltitudeArr;
    }

    @Override
    public double[] getCalroieArr()
    {
        return service.mCalroieArr;
    }

    @Override
    public double getEpocKCalorie()
    {
        return service.mEpocCalorie;
    }

    @Override
    public double[] getEpocArr()
    {
        return service.mEpocArr;
    }

    @Override
    public double[] getDistanceArr()
    {
        return service.mDistanceArr;
    }

    @Override
    public double[] getVO2Arr()
    {
        return service.mVO2Arr;
    }

    @Override
    public double[] getSpeedArr()
    {
        return service.mSpeedArr;
    }

    @Override
    public int[] getHeartRateArr()
    {
        return service.mHeartArr;
    }

    @Override
    public double[] getLevelArr()
    {
        return service.mLevelArr;
    }

    /**
     * Returns true while no interval count is running, that is while mIntervalCount is 0.
     */
    @Override
    public boolean getIntervalState()
    {
        if (service.mIntervalCount == 0)
            return true;
        return false;
    }

    @Override
    public void startIntervalCount()
    {
        // Each call starts a new CountdownThread on the shared service. stopIntervalCount zeroes
        // mIntervalCount, so getIntervalState reports true again.
        new CountdownThread(service).start();
    }

    @Override
    public void stopIntervalCount()
    {
        service.mIntervalCount = 0;
        service.mServiceHandler.sendEmptyMessage(23);
    }

    @Override
    public void removePopUpWindow()
    {
        service.removeAllPopupWindow();
    }

    @Override
    public void setPopupItem(int popupId, int item)
    {
        // The two popups never show the same item: a clash swaps them
        switch (popupId)
        {
            case R.id.popup_1:
                // With [A, B], choosing B for popup_1 gives [B, A], and choosing C gives [C, B].
                if (item == service.mPopupList.get(1))
                    service.mPopupList.set(1, service.mPopupList.get(0));
                service.mPopupList.set(0, item);
                break;
            case R.id.popup_2:
                // Mirror of popup_1: with [A, B], choosing A for popup_2 gives [B, A], and
                // choosing C gives [A, C].
                if (item == service.mPopupList.get(0))
                    service.mPopupList.set(0, service.mPopupList.get(1));
                service.mPopupList.set(1, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void startPopUpWindow()
    {
        service.createPopupWindow();
    }

    @Override
    public int getExerciseKind()
    {
        return service.mExerciseKind;
    }

    /**
     * At 20% battery or less a dialog is shown instead of starting. The relay choice travels to it
     * as "relayCheck".
     */
    @Override
    public void checkStatusStartExercise(boolean relay)
            throws RemoteException
    {
        if (service.mBatteryLevel <= 20)
        {
            Intent dialogIntent = new Intent(service, CustomDialog.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("dialogSort", 8);
            dialogIntent.putExtra("relayCheck", relay);
            service.startActivity(dialogIntent);
        }
        else
        {
            // Above 20% the relay choice is acted on at once, through service.mBinder rather than
            // a dialog.
            if (relay)
                service.mBinder.startRelayExercise();
            else
                service.mBinder.startExercise();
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
        service.mIntervalTimeTotal = 0;
        // The repeat-add counter also restarts at 1 for every interval loaded.
        service.mIntervalRepeatAddCnt = 1;
        service.mIntervalItemList = new ArrayList();
        Cursor intervalCursor = service.db.getInterval_DBList(intervalId);
        if (intervalCursor.moveToFirst())
        {
            service.mIntervalDB = new IntervalList_DataDB(intervalCursor.getLong(intervalCursor.getColumnIndex("_id")), intervalCursor.getString(intervalCursor.getColumnIndex("title")), intervalCursor.getInt(intervalCursor.getColumnIndex("repeat_count")));
            service.mIntervalTitle = intervalCursor.getString(intervalCursor.getColumnIndex("title"));
            // mIntervalRepeatCount holds the total rounds, so a stored repeat_count of 0 means one
            // round.
            service.mIntervalRepeatCount = service.mIntervalDB.getRepeatCount() + 1;
            Cursor itemCursor = service.db.getIntervalItem_DBList(intervalId);
            if (itemCursor.moveToFirst())
            {
                do
                {
                    // Each item is built with id 0; order, title, exer_time and rest_time come
                    // from the row.
                    IntervalItem_Data intervalItem = new IntervalItem_Data(0L, itemCursor.getInt(itemCursor.getColumnIndex("item_order")), itemCursor.getString(itemCursor.getColumnIndex("title")), itemCursor.getInt(itemCursor.getColumnIndex("exer_time")), itemCursor.getInt(itemCursor.getColumnIndex("rest_time")));
                    service.mIntervalItemList.add(intervalItem);
                    service.mIntervalTimeTotal += itemCursor.getInt(itemCursor.getColumnIndex("exer_time")) + itemCursor.getInt(itemCursor.getColumnIndex("rest_time"));
                }
                while (itemCursor.moveToNext());
                // mIntervalIndex is not reset here. Main and turn times come from the item at
                // whatever index is already stored.
                service.mIntervalTimeMain = ((IntervalItem_Data)service.mIntervalItemList.get(service.mIntervalIndex)).getWorkSeconds();
                // With items 30+10 and 60+20 and mIntervalIndex 1, main time is 60 and the turn
                // total 80. mIntervalIndex must be below the item count, or get() throws
                // IndexOutOfBoundsException.
                service.mIntervalTimeTurnTotal = ((IntervalItem_Data)service.mIntervalItemList.get(service.mIntervalIndex)).getWorkSeconds() + ((IntervalItem_Data)service.mIntervalItemList.get(service.mIntervalIndex)).getRestSeconds();
                // The per-round sum is multiplied only after the loop, once all items are added.
                service.mIntervalTimeTotal *= service.mIntervalRepeatCount;
            }
            // Closed whether or not the interval had items.
            itemCursor.close();
            // Message 22 is sent whenever the interval row exists, even if it has no items.
            service.mServiceHandler.sendEmptyMessage(22);
        }
        else
        {
            // Fall back to the default interval
            setIntervalData(1L);
        }
        // Closed only after any fallback call has returned.
        intervalCursor.close();
    }

    @Override
    public boolean isFindLocation()
    {
        return service.mIsFindLocation;
    }

    @Override
    public void setIsFindLocation(boolean findLocation)
    {
        service.mIsFindLocation = findLocation;
    }

    /**
     * Message 7 follows all six writes, so its handler sees the new goals. setExerciseKind orders
     * its write and message the same way.
     */
    @Override
    public void setExerciseMark(boolean calorieCheck, int calorieGoal, boolean distanceCheck, double distanceGoal, boolean timeCheck, int timeGoal)
    {
        service.bIsCalorieCheck = calorieCheck;
        service.bIsDistanceCheck = distanceCheck;
        service.bIsTimeCheck = timeCheck;
        service.mCalorieGoal = calorieGoal;
        service.mDistanceGoal = distanceGoal;
        service.mTimeGoal = timeGoal;
        service.mServiceHandler.sendEmptyMessage(7);
    }

    @Override
    public String getStartAddress()
    {
        return service.startArea;
    }

    @Override
    public void setExerciseKind(int kind)
    {
        service.mExerciseKind = kind;
        service.mServiceHandler.sendEmptyMessage(7);
    }

    @Override
    public String getLocation()
    {
        JSONObject location = new JSONObject();
        try
        {
            if (service.mWeatherLocation != null)
            {
                // put throws JSONException for a NaN or infinite double; the catch then returns
                // what was put before, possibly the latitude alone.
                location.put("Latitude", service.mWeatherLocation.getLatitude());
                location.put("Longitude", service.mWeatherLocation.getLongitude());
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
        // Stops both searches whatever mCurrentSearchDevice holds.
        service.mAntDevice.stopSearch();
        service.mBtDevice.stopSearch();
    }

    @Override
    public void searchAntDevice(boolean start)
    {
        // The search target is recorded even when start is false, so onItemClick() then treats
        // positions as ANT devices. searchBtDevice does the same for BLE.
        service.mCurrentSearchDevice = 1;
        // The bound screens follow a search not running yet, so they hear when the sensor connects
        // (a running one is followed by the screen that started it; a BLE connection closes the
        // screens with the activityfinish broadcast).
        if (!start || !service.mAntDevice.isSearching())
            service.mServiceHandler.sendEmptyMessage(5);
        if (start)
            service.mAntDevice.startSearch();
    }

    @Override
    public void searchBtDevice(boolean start)
    {
        service.mCurrentSearchDevice = 2;
        // Unlike the ANT path, message 6 is sent only when start is false, and startSearch is
        // called without checking whether a BLE search is running.
        if (start)
            service.mBtDevice.startSearch();
        else
            service.mServiceHandler.sendEmptyMessage(6);
    }

    @Override
    public void resetHreatRate()
    {
        // Clears the reading and feeds 0 through the same path a sensor reading takes.
        service.mCurrentHeartRate = 0;
        service.onNewHeartRateData(0L, null, 0, 0L);
    }

    @Override
    public double getExerciseCalorie()
    {
        // mTotalCalorie, mTotalDistance and mTotalSecond are the totals startRelayExercise
        // restores from the saved row.
        return service.mTotalCalorie;
    }

    @Override
    public double getExerciseDistance()
    {
        return service.mTotalDistance;
    }

    @Override
    public int getExerciseHeartRate()
    {
        // resetHreatRate sets this to 0 before feeding 0 to onNewHeartRateData.
        return service.mCurrentHeartRate;
    }

    @Override
    public double getExerciseAltitude()
    {
        return service.mCurrentAltitude;
    }

    @Override
    public double getExerciseSpeed()
    {
        return service.mCurrentSpeed;
    }

    @Override
    public double getExerciseVO2()
    {
        return service.mCurrentVO2;
    }

    @Override
    public int getExerciseTime()
    {
        return service.mTotalSecond;
    }

    @Override
    public List getHeartRateList()
    {
        return service.heartRateList;
    }

    @Override
    public List getGpsList()
    {
        return service.gpsList;
    }

    @Override
    public void setPopupAlpha(int alpha)
    {
        // No range is enforced; getPopupAlpha returns the value as given.
        service.mPopupAlpha = alpha;
    }

    @Override
    public boolean isPopupMode()
    {
        return service.bIsPopupMode;
    }

    @Override
    public int getPopupAlpha()
    {
        return service.mPopupAlpha;
    }

    @Override
    public int getPopupFirstItem()
    {
        // Index 0 holds popup_1's item and index 1 popup_2's, as setPopupItem writes them; the
        // list must hold at least two entries.
        return service.mPopupList.get(0);
    }

    @Override
    public int getPopupSecondItem()
    {
        return service.mPopupList.get(1);
    }

    @Override
    public int getCurrentStatus()
    {
        // Status 1 is set by startExercise and by a resume, 2 by a pause, and 3 by stopExercise.
        return service.mCurrentExerciseStatus;
    }

    @Override
    public String getBTAddress()
    {
        return service.mBtAddress;
    }

    @Override
    public void startExercise()
    {
        // A relay resumes the row saved under "lastIndex", reusing its start time and index.
        // Otherwise a new row is inserted and its id becomes idx.
        service.mCurrentExerciseStatus = 1;
        if (service.isRelayExercise)
        {
            SharedPreferences preferences = service.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
            long lastIndex = preferences.getLong("lastIndex", 0L);
            Cursor exerciseCursor = service.db.getExerciseDBListforSelectedItem(lastIndex);
            // The "lastIndex" row must exist: on an empty cursor getLong throws
            // CursorIndexOutOfBoundsException.
            exerciseCursor.moveToFirst();
            long startTime = exerciseCursor.getLong(exerciseCursor.getColumnIndex("start_time"));
            exerciseCursor.close();
            service.mExerciseStartTime = startTime;
            service.idx = lastIndex;
        }
        else
        {
            service.mExerciseStartTime = System.currentTimeMillis();
            service.idx = service.db.insertExerciseDB(new ExerciseData(service.getStartTime()));
        }
        service.mUserData = new UserHealthMetrics(service);
        // The broadcast goes out on every start, relay or not.
        service.sendBroadcast(new Intent("com.syrotra.hotbit.activityfinish"));
        service.startTime();
        // Interval workout: announce the current item's title
        if (service.mExerciseKind == 5)
            service.speak(((IntervalItem_Data)service.mIntervalItemList.get(service.mIntervalIndex)).getName(), "title");
        // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off. pauseExercise() releases it
        // and acquires it again.
        PowerManager powerManager = (PowerManager)service.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        service.mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HotbitWakeLock");
        service.mWakeLock.acquire();
        // pauseExercise sends the same message 4 after each toggle.
        service.mServiceHandler.sendEmptyMessage(4);
        // Status 1 here, where a pause reports 2 and a resume 28.
        service.sendExerciseStatus(1);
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
        service.isRelayExercise = true;
        SharedPreferences preferences = service.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
        // With no "lastIndex" saved, the row looked up is 0.
        long lastIndex = preferences.getLong("lastIndex", 0L);
        Cursor exerciseCursor = service.db.getExerciseDBListforSelectedItem(lastIndex);
        exerciseCursor.moveToFirst();
        // The totals are restored before message 17 and before the goal checks, which compare
        // against them.
        service.mTotalSecond = exerciseCursor.getInt(exerciseCursor.getColumnIndex("time"));
        service.mTotalCalorie = exerciseCursor.getDouble(exerciseCursor.getColumnIndex("calories"));
        service.mTotalDistance = exerciseCursor.getDouble(exerciseCursor.getColumnIndex("distance"));
        service.mExerciseKind = exerciseCursor.getInt(exerciseCursor.getColumnIndex("kind"));
        exerciseCursor.close();
        service.mServiceHandler.sendEmptyMessage(17);
        // Goals the restored totals already reach are marked met. A goal of 0 always counts as
        // met.
        if (service.mTotalSecond >= service.mTimeGoal)
            service.exerciseTimeGoal = true;
        // A restored 120.5 calories against a goal of 100 sets exerciseCalorieGoal. A total below
        // its goal leaves that flag as it was rather than setting it false.
        if (service.mTotalCalorie >= service.mCalorieGoal)
            service.exerciseCalorieGoal = true;
        if (service.mTotalDistance >= service.mDistanceGoal)
            service.exerciseDistanceGoal = true;
        service.mBinder.startExercise();
    }

    @Override
    public boolean stopExercise()
    {
        // Refuses when already stopped (status 3) or when under one second is recorded. Status 3
        // is set before the thread starts, so a repeated call returns false.
        if ((service.mCurrentExerciseStatus == 3) || (service.mTotalSecond < 1))
            return false;
        service.mCurrentExerciseStatus = 3;
        new StopExerciseThread(service).start();
        return true;
    }

    @Override
    public void setGpsListener()
    {
        service.startGps();
    }

    @Override
    public boolean pauseExercise()
    {
        boolean changed = true;
        // Under one second this returns false and changes nothing. Status 1 becomes 2 and 2
        // becomes 1. Any other status is left alone, yet message 4 is still sent and true
        // returned.
        if (service.mTotalSecond < 1) {
            changed = false;
        } else {
            if (service.mCurrentExerciseStatus == 1) {
                service.mCurrentExerciseStatus = 2;
                // Marks the last inserted GPS row, by mLastInsertGPSIndex, as where the pause ends
                // that track stretch.
                service.db.ChangeGPSDBPauseEndState(service.mLastInsertGPSIndex);
                // No distance spans the pause: the first fix after it starts anew.
                service.prevLocation = null;
                // The isHeld() check avoids the exception release() throws on a lock that is not
                // held.
                if (service.mWakeLock.isHeld()) {
                    service.mWakeLock.release();
                }
                service.sendExerciseStatus(2);
            } else if (service.mCurrentExerciseStatus == 2) {
                service.mCurrentExerciseStatus = 1;
                // Relies on the wake lock startExercise created; resuming re-acquires that same
                // lock.
                service.mWakeLock.acquire();
                // Resuming reports status 28, not 1.
                service.sendExerciseStatus(28);
            }
            service.mServiceHandler.sendEmptyMessage(4);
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
            registered = service.callbacks.register(callback);
            service.isServiceBind = true;
            // Message 45 answers this client with onActive(isNeedUpdate).
            service.mServiceHandler.obtainMessage(45, callback).sendToTarget();
        }
        return registered;
    }

    @Override
    public boolean unregisterCallback(RemoteServiceCallback callback)
    {
        boolean unregistered = false;
        // A null callback returns false without touching the list.
        if (callback != null)
            unregistered = service.callbacks.unregister(callback);
        return unregistered;
    }
}
