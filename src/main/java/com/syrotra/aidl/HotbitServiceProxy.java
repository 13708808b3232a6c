/*
 * Implements RemoteService by forwarding each method over one binder as a numbered transaction,
 * leaving parcels and the exception header to BinderProxy.call. Arguments are packed by small
 * lambdas and results unpacked by Readers, so each method only names its transaction code, what it
 * writes and how it reads the reply. The codes and the interface token come from HotbitServiceStub
 * through the static import, so both sides use one numbering.
 */
package com.syrotra.aidl;

import static com.syrotra.aidl.HotbitServiceStub.*;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of HotbitServiceStub for a binder from another process: each call writes the token
 * and its arguments in the order the stub's onTransact case reads them, and reads the exception
 * header and the result in the order that case writes them.
 */
public class HotbitServiceProxy extends BinderProxy implements RemoteService {
    /**
     * Any non-zero int reads as true, matching the 1 or 0 the setters here write for booleans. It
     * never yields null, so unboxing it into a boolean return value cannot throw.
     */
    private static final Reader<Boolean> BOOLEAN = r -> r.readInt() != 0;

    /**
     * Every call writes HotbitServiceStub's DESCRIPTOR first as the interface token, so the
     * receiving side can check that the caller uses the same interface.
     */
    public HotbitServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Reads an optional Parcelable. A leading 0 means the sender wrote null and nothing follows,
     * so null is returned without calling the creator. Any other value means the object's fields
     * follow: a reply of [0] yields null, while [1, ...] goes to createFromParcel.
     */
    private static <T> Reader<T> parcelable(Parcelable.Creator<T> creator) {
        return r -> r.readInt() != 0 ? creator.createFromParcel(r) : null;
    }

    /**
     * Sends the callback's binder, or a null binder when cb is null. The remote side gets a
     * reference it can call back through, not a copy, and the reply is a boolean.
     */
    @Override
    public boolean registerCallback(RemoteServiceCallback cb) throws RemoteException {
        return call(TRANSACTION_registerCallback, d -> d.writeStrongBinder(cb != null ? cb.asBinder() : null), BOOLEAN);
    }

    /**
     * Writes the binder exactly as registerCallback does, so both calls send the same reference
     * for the same cb.
     */
    @Override
    public boolean unregisterCallback(RemoteServiceCallback cb) throws RemoteException {
        return call(TRANSACTION_unregisterCallback, d -> d.writeStrongBinder(cb != null ? cb.asBinder() : null), BOOLEAN);
    }

    /**
     * Booleans are written as an int, 1 or 0, which is the same form BOOLEAN reads back from
     * replies.
     */
    @Override
    public void searchBtDevice(boolean enable) throws RemoteException {
        call(TRANSACTION_searchBtDevice, d -> d.writeInt(enable ? 1 : 0));
    }

    /**
     * With a null Writer the parcel holds only the interface token, but the reply still carries
     * the exception header that call reads.
     */
    @Override
    public void stopSearchHRDevice() throws RemoteException {
        call(TRANSACTION_stopSearchHRDevice, null);
    }

    @Override
    public void searchAntDevice(boolean enable) throws RemoteException {
        call(TRANSACTION_searchAntDevice, d -> d.writeInt(enable ? 1 : 0));
    }

    /**
     * Queries like this write nothing but the token and read one boolean back.
     */
    @Override
    public boolean isANT_Supported() throws RemoteException {
        return call(TRANSACTION_isANT_Supported, null, BOOLEAN);
    }

    @Override
    public boolean isBLE_Supported() throws RemoteException {
        return call(TRANSACTION_isBLE_Supported, null, BOOLEAN);
    }

    @Override
    public boolean isBLE_Enable() throws RemoteException {
        return call(TRANSACTION_isBLE_Enable, null, BOOLEAN);
    }

    @Override
    public void unRegisterHRDevice() throws RemoteException {
        call(TRANSACTION_unRegisterHRDevice, null);
    }

    @Override
    public boolean isConnectedDevice() throws RemoteException {
        return call(TRANSACTION_isConnectedDevice, null, BOOLEAN);
    }

    @Override
    public boolean isAnTConnected() throws RemoteException {
        return call(TRANSACTION_isAnTConnected, null, BOOLEAN);
    }

    /**
     * readString yields null when the remote side wrote a null string, so callers must allow a
     * null result.
     */
    @Override
    public String getStartAddress() throws RemoteException {
        return call(TRANSACTION_getStartAddress, null, Parcel::readString);
    }

    @Override
    public String getBTAddress() throws RemoteException {
        return call(TRANSACTION_getBTAddress, null, Parcel::readString);
    }

    @Override
    public String getRegisterHRDevice() throws RemoteException {
        return call(TRANSACTION_getRegisterHRDevice, null, Parcel::readString);
    }

    @Override
    public boolean isSetUserInfo() throws RemoteException {
        return call(TRANSACTION_isSetUserInfo, null, BOOLEAN);
    }

    /**
     * The kind is sent as a raw int with no range check on this side; getExerciseKind reads it
     * back as an int the same way.
     */
    @Override
    public void setExerciseKind(int kind) throws RemoteException {
        call(TRANSACTION_setExerciseKind, d -> d.writeInt(kind));
    }

    @Override
    public int getExerciseKind() throws RemoteException {
        return call(TRANSACTION_getExerciseKind, null, Parcel::readInt);
    }

    /**
     * Each animation flag has its own getter and setter codes. The setter writes 1 or 0, and the
     * getter reads an int where any non-zero value counts as true.
     */
    @Override
    public boolean getTimeAnimation() throws RemoteException {
        return call(TRANSACTION_getTimeAnimation, null, BOOLEAN);
    }

    @Override
    public void setTimeAnimation(boolean enabled) throws RemoteException {
        call(TRANSACTION_setTimeAnimation, d -> d.writeInt(enabled ? 1 : 0));
    }

    @Override
    public boolean getCalorieAnimation() throws RemoteException {
        return call(TRANSACTION_getCalorieAnimation, null, BOOLEAN);
    }

    @Override
    public void setCalorieAnimation(boolean enabled) throws RemoteException {
        call(TRANSACTION_setCalorieAnimation, d -> d.writeInt(enabled ? 1 : 0));
    }

    @Override
    public boolean getDistanceAnimation() throws RemoteException {
        return call(TRANSACTION_getDistanceAnimation, null, BOOLEAN);
    }

    @Override
    public void setDistanceAnimation(boolean enabled) throws RemoteException {
        call(TRANSACTION_setDistanceAnimation, d -> d.writeInt(enabled ? 1 : 0));
    }

    /**
     * getDistanceMark is the only mark read as a double; the calorie and time marks are ints.
     * These are the same types setExerciseMark writes them as.
     */
    @Override
    public boolean getCheckCalorieMark() throws RemoteException {
        return call(TRANSACTION_getCheckCalorieMark, null, BOOLEAN);
    }

    @Override
    public boolean getCheckDistanceMark() throws RemoteException {
        return call(TRANSACTION_getCheckDistanceMark, null, BOOLEAN);
    }

    @Override
    public boolean getCheckTimeMark() throws RemoteException {
        return call(TRANSACTION_getCheckTimeMark, null, BOOLEAN);
    }

    @Override
    public int getCalorieMark() throws RemoteException {
        return call(TRANSACTION_getCalorieMark, null, Parcel::readInt);
    }

    @Override
    public double getDistanceMark() throws RemoteException {
        return call(TRANSACTION_getDistanceMark, null, Parcel::readDouble);
    }

    @Override
    public int getTimeMark() throws RemoteException {
        return call(TRANSACTION_getTimeMark, null, Parcel::readInt);
    }

    /**
     * The status is returned exactly as read, with no mapping on this side.
     */
    @Override
    public int getCurrentStatus() throws RemoteException {
        return call(TRANSACTION_getCurrentStatus, null, Parcel::readInt);
    }

    @Override
    public void startExercise() throws RemoteException {
        call(TRANSACTION_startExercise, null);
    }

    /**
     * Unlike startExercise, these two read a boolean from the reply, so the call waits for and
     * returns the remote answer.
     */
    @Override
    public boolean pauseExercise() throws RemoteException {
        return call(TRANSACTION_pauseExercise, null, BOOLEAN);
    }

    @Override
    public boolean stopExercise() throws RemoteException {
        return call(TRANSACTION_stopExercise, null, BOOLEAN);
    }

    @Override
    public void checkStatusStartExercise(boolean relay) throws RemoteException {
        call(TRANSACTION_checkStatusStartExercise, d -> d.writeInt(relay ? 1 : 0));
    }

    /**
     * The position is sent unchanged, with no bounds check on this side.
     */
    @Override
    public void onItemClick(int position) throws RemoteException {
        call(TRANSACTION_onItemClick, d -> d.writeInt(position));
    }

    /**
     * The index travels as a 64-bit long in both directions, so a value from getExcerciseListIndex
     * can be passed to makeResult without narrowing.
     */
    @Override
    public long getExcerciseListIndex() throws RemoteException {
        return call(TRANSACTION_getExcerciseListIndex, null, Parcel::readLong);
    }

    @Override
    public void makeResult(long index) throws RemoteException {
        call(TRANSACTION_makeResult, d -> d.writeLong(index));
    }

    /**
     * A null text is written as a null string, and a readString on the receiving side gets null
     * back.
     */
    @Override
    public void speakTTS(String text) throws RemoteException {
        call(TRANSACTION_speakTTS, d -> d.writeString(text));
    }

    @Override
    public String getLocation() throws RemoteException {
        return call(TRANSACTION_getLocation, null, Parcel::readString);
    }

    @Override
    public void startPopUpWindow() throws RemoteException {
        call(TRANSACTION_startPopUpWindow, null);
    }

    @Override
    public void removePopUpWindow() throws RemoteException {
        call(TRANSACTION_removePopUpWindow, null);
    }

    @Override
    public int getPopupAlpha() throws RemoteException {
        return call(TRANSACTION_getPopupAlpha, null, Parcel::readInt);
    }

    /**
     * Alpha and the colour setters below send their value as one raw int; any conversion happens
     * on the remote side.
     */
    @Override
    public void setPopupAlpha(int popupAlpha) throws RemoteException {
        call(TRANSACTION_setPopupAlpha, d -> d.writeInt(popupAlpha));
    }

    @Override
    public int getPopupFirstItem() throws RemoteException {
        return call(TRANSACTION_getPopupFirstItem, null, Parcel::readInt);
    }

    @Override
    public int getPopupSecondItem() throws RemoteException {
        return call(TRANSACTION_getPopupSecondItem, null, Parcel::readInt);
    }

    /**
     * Writes popupId and then popupItemType. Parcels carry no field names, so swapping these two
     * lines would swap the values the reading side gets.
     */
    @Override
    public void setPopupItem(int popupId, int popupItemType) throws RemoteException {
        call(TRANSACTION_setPopupItem, d -> {
            d.writeInt(popupId);
            d.writeInt(popupItemType);
        });
    }

    @Override
    public int getBackgroundColor() throws RemoteException {
        return call(TRANSACTION_getBackgroundColor, null, Parcel::readInt);
    }

    @Override
    public void setBackgroundColor(int backColor) throws RemoteException {
        call(TRANSACTION_setBackgroundColor, d -> d.writeInt(backColor));
    }

    @Override
    public int getTextColor() throws RemoteException {
        return call(TRANSACTION_getTextColor, null, Parcel::readInt);
    }

    @Override
    public void setTextColor(int textColor) throws RemoteException {
        call(TRANSACTION_setTextColor, d -> d.writeInt(textColor));
    }

    /**
     * createIntArray reads a length first and returns null when the sender wrote a null array, so
     * this can return null.
     */
    @Override
    public int[] getHeartRateArr() throws RemoteException {
        return call(TRANSACTION_getHeartRateArr, null, Parcel::createIntArray);
    }

    @Override
    public int[] getAltitudeArr() throws RemoteException {
        return call(TRANSACTION_getAltitudeArr, null, Parcel::createIntArray);
    }

    /**
     * The double arrays follow the same rule: a length prefix, then the elements, or null for a
     * negative length.
     */
    @Override
    public double[] getSpeedArr() throws RemoteException {
        return call(TRANSACTION_getSpeedArr, null, Parcel::createDoubleArray);
    }

    @Override
    public double[] getDistanceArr() throws RemoteException {
        return call(TRANSACTION_getDistanceArr, null, Parcel::createDoubleArray);
    }

    @Override
    public double[] getCalroieArr() throws RemoteException {
        return call(TRANSACTION_getCalroieArr, null, Parcel::createDoubleArray);
    }

    @Override
    public double[] getVO2Arr() throws RemoteException {
        return call(TRANSACTION_getVO2Arr, null, Parcel::createDoubleArray);
    }

    @Override
    public double[] getEpocArr() throws RemoteException {
        return call(TRANSACTION_getEpocArr, null, Parcel::createDoubleArray);
    }

    @Override
    public double[] getLevelArr() throws RemoteException {
        return call(TRANSACTION_getLevelArr, null, Parcel::createDoubleArray);
    }

    /**
     * Each current value is its own transaction, so values from successive calls can come from
     * different moments on the remote side.
     */
    @Override
    public double getExerciseAltitude() throws RemoteException {
        return call(TRANSACTION_getExerciseAltitude, null, Parcel::readDouble);
    }

    @Override
    public double getExerciseSpeed() throws RemoteException {
        return call(TRANSACTION_getExerciseSpeed, null, Parcel::readDouble);
    }

    @Override
    public double getExerciseCalorie() throws RemoteException {
        return call(TRANSACTION_getExerciseCalorie, null, Parcel::readDouble);
    }

    @Override
    public int getExerciseHeartRate() throws RemoteException {
        return call(TRANSACTION_getExerciseHeartRate, null, Parcel::readInt);
    }

    @Override
    public double getExerciseVO2() throws RemoteException {
        return call(TRANSACTION_getExerciseVO2, null, Parcel::readDouble);
    }

    @Override
    public double getExerciseDistance() throws RemoteException {
        return call(TRANSACTION_getExerciseDistance, null, Parcel::readDouble);
    }

    @Override
    public int getExerciseTime() throws RemoteException {
        return call(TRANSACTION_getExerciseTime, null, Parcel::readInt);
    }

    @Override
    public double getEpocKCalorie() throws RemoteException {
        return call(TRANSACTION_getEpocKCalorie, null, Parcel::readDouble);
    }

    /**
     * A call with no arguments and no result still blocks until the reply's exception header
     * arrives.
     */
    @Override
    public void antClearList() throws RemoteException {
        call(TRANSACTION_antClearList, null);
    }

    @Override
    public void startRelayExercise() throws RemoteException {
        call(TRANSACTION_startRelayExercise, null);
    }

    @Override
    public boolean isIdxMatch() throws RemoteException {
        return call(TRANSACTION_isIdxMatch, null, BOOLEAN);
    }

    /**
     * Fetches all of this data in one transaction, unlike the per-value getters above; the result
     * is null when the presence flag is 0.
     */
    @Override
    public ExerciseData getExerciseData() throws RemoteException {
        return call(TRANSACTION_getExerciseData, null, parcelable(ExerciseData.CREATOR));
    }

    @Override
    public void resetHreatRate() throws RemoteException {
        call(TRANSACTION_resetHreatRate, null);
    }

    /**
     * createTypedArrayList reads a count and then that many elements through the creator,
     * returning null for a negative count. The raw List holds Min_GPS_Data elements.
     */
    @Override
    public List getGpsList() throws RemoteException {
        return call(TRANSACTION_getGpsList, null, r -> r.createTypedArrayList(Min_GPS_Data.CREATOR));
    }

    /**
     * Same layout as getGpsList, with Min_HR_Data elements.
     */
    @Override
    public List getHeartRateList() throws RemoteException {
        return call(TRANSACTION_getHeartRateList, null, r -> r.createTypedArrayList(Min_HR_Data.CREATOR));
    }

    /**
     * Same layout again, with LapTime_Data elements.
     */
    @Override
    public List getLapTimeList() throws RemoteException {
        return call(TRANSACTION_getLapTimeList, null, r -> r.createTypedArrayList(LapTime_Data.CREATOR));
    }

    @Override
    public void startIntervalCount() throws RemoteException {
        call(TRANSACTION_startIntervalCount, null);
    }

    @Override
    public void stopIntervalCount() throws RemoteException {
        call(TRANSACTION_stopIntervalCount, null);
    }

    @Override
    public boolean isLowPhoneBatteryLevel() throws RemoteException {
        return call(TRANSACTION_isLowPhoneBatteryLevel, null, BOOLEAN);
    }

    @Override
    public boolean getIntervalState() throws RemoteException {
        return call(TRANSACTION_getIntervalState, null, BOOLEAN);
    }

    /**
     * Read through the same optional-Parcelable reader as getExerciseData, so a 0 presence flag
     * gives null.
     */
    @Override
    public IntervalList_DataDB getIntervalList_DataDB() throws RemoteException {
        return call(TRANSACTION_getIntervalList_DataDB, null, parcelable(IntervalList_DataDB.CREATOR));
    }

    /**
     * The three ints go in the order purpose, skill, level, and the reading side must take them in
     * that order.
     */
    @Override
    public void updateCoachingItem(int purpose, int skill, int level) throws RemoteException {
        call(TRANSACTION_updateCoachingItem, d -> {
            d.writeInt(purpose);
            d.writeInt(skill);
            d.writeInt(level);
        });
    }

    @Override
    public boolean isPopupMode() throws RemoteException {
        return call(TRANSACTION_isPopupMode, null, BOOLEAN);
    }

    @Override
    public void sendUserInfo() throws RemoteException {
        call(TRANSACTION_sendUserInfo, null);
    }

    @Override
    public boolean isFindLocation() throws RemoteException {
        return call(TRANSACTION_isFindLocation, null, BOOLEAN);
    }

    /**
     * The flag is written as 1 or 0; isFindLocation reads it back through BOOLEAN.
     */
    @Override
    public void setIsFindLocation(boolean isFindLocation) throws RemoteException {
        call(TRANSACTION_setIsFindLocation, d -> d.writeInt(isFindLocation ? 1 : 0));
    }

    @Override
    public boolean isHeartRateDeviceSupport() throws RemoteException {
        return call(TRANSACTION_isHeartRateDeviceSupport, null, BOOLEAN);
    }

    @Override
    public boolean isAntSeaching() throws RemoteException {
        return call(TRANSACTION_isAntSeaching, null, BOOLEAN);
    }

    @Override
    public void setGpsListener() throws RemoteException {
        call(TRANSACTION_setGpsListener, null);
    }

    /**
     * Sends six values in one parcel: each check flag as an int 1 or 0, followed by its mark, with
     * the distance mark as a double and the other marks as ints. For example, (true, 500, false,
     * 2.5, true, 1800) writes 1, 500, 0, 2.5, 1, 1800. A mark is written even when its flag is
     * false.
     */
    @Override
    public void setExerciseMark(boolean checkCalorie, int calorieMark, boolean checkDistance,
            double distanceMark, boolean checkTime, int timeMark) throws RemoteException {
        call(TRANSACTION_setExerciseMark, d -> {
            d.writeInt(checkCalorie ? 1 : 0);
            d.writeInt(calorieMark);
            d.writeInt(checkDistance ? 1 : 0);
            d.writeDouble(distanceMark);
            d.writeInt(checkTime ? 1 : 0);
            d.writeInt(timeMark);
        });
    }

    /**
     * The interval id is written as a long, matching the width of the index used by makeResult.
     */
    @Override
    public void setIntervalData(long intervalId) throws RemoteException {
        call(TRANSACTION_setIntervalData, d -> d.writeLong(intervalId));
    }

    /**
     * Read like the other lists: a count, then IntervalItem_Data elements, or null for a negative
     * count.
     */
    @Override
    public List getIntervalItem_Data() throws RemoteException {
        return call(TRANSACTION_getIntervalItem_Data, null, r -> r.createTypedArrayList(IntervalItem_Data.CREATOR));
    }
}
