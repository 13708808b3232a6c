package com.syrotra.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls cross the binder through HotbitServiceProxy and RemoteServiceCallbackProxy: Binder.transact
 * hands the parcels to the stubs' onTransact, so what arrives was written and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    static final IntervalList_DataDB INTERVAL = new IntervalList_DataDB(7, "Pyramid", 3);
    static final List<Min_HR_Data> HEART_RATES = Arrays.asList(new Min_HR_Data(1, 128, 9.5, 2, 31.5, 4.25),
            new Min_HR_Data(2, 141, 11, 3, 35, 6.5));
    Object[] mark;
    double[] sample;

    @Test
    public void callsAndCallbacksArriveIntact() throws Exception {
        RemoteService client = new HotbitServiceProxy(new Service());
        IntervalList_DataDB interval = client.getIntervalList_DataDB();
        assertNotSame(INTERVAL, interval);
        assertEquals(7, interval.id);
        assertEquals("Pyramid", interval.getTitle());
        assertEquals(3, interval.getRepeatCount());
        assertNull(client.getExerciseData());
        List<?> rates = client.getHeartRateList();
        assertEquals(2, rates.size());
        Min_HR_Data second = (Min_HR_Data) rates.get(1);
        assertNotSame(HEART_RATES.get(1), second);
        assertEquals(141, second.getHeartRate());
        assertEquals(6.5, second.getEpoc(), 0);
        assertArrayEquals(new int[] { 120, 135 }, client.getHeartRateArr());
        client.setExerciseMark(true, 300, false, 5.5, true, 1800);
        assertArrayEquals(new Object[] { true, 300, false, 5.5, true, 1800 }, mark);
        assertTrue(client.registerCallback(new EmptyRemoteServiceCallback() {
            @Override
            public void onSample(int index, double latitude, double longitude, int hr, double alt,
                    double speed, double distance, double calorie) {
                sample = new double[] { index, latitude, longitude, hr, alt, speed, distance, calorie };
            }
        }));
        assertArrayEquals(new double[] { 4, 37.5, 127.25, 152, 38, 2.75, 1200.5, 88.25 }, sample, 0);
    }

    class Service extends HotbitServiceStub {
        @Override public IntervalList_DataDB getIntervalList_DataDB() { return INTERVAL; }
        @Override public List getHeartRateList() { return HEART_RATES; }
        @Override public int[] getHeartRateArr() { return new int[] { 120, 135 }; }
        @Override public void setExerciseMark(boolean checkCalore, int calorieMark, boolean distance,
                double distaceMark, boolean time, int timeMark) {
            mark = new Object[] { checkCalore, calorieMark, distance, distaceMark, time, timeMark };
        }
        @Override public boolean registerCallback(RemoteServiceCallback cb) throws RemoteException {
            new RemoteServiceCallbackProxy(cb.asBinder()).onSample(4, 37.5, 127.25, 152, 38, 2.75, 1200.5, 88.25);
            return cb instanceof EmptyRemoteServiceCallback;
        }
        @Override public boolean unregisterCallback(RemoteServiceCallback cb) { return false; }
        @Override public void searchBtDevice(boolean enable) { }
        @Override public void stopSearchHRDevice() { }
        @Override public void searchAntDevice(boolean enable) { }
        @Override public boolean isANT_Supported() { return false; }
        @Override public boolean isBLE_Supported() { return false; }
        @Override public boolean isBLE_Enable() { return false; }
        @Override public void unRegisterHRDevice() { }
        @Override public boolean isConnectedDevice() { return false; }
        @Override public boolean isAnTConnected() { return false; }
        @Override public String getStartAddress() { return null; }
        @Override public String getBTAddress() { return null; }
        @Override public String getRegisterHRDevice() { return null; }
        @Override public boolean isSetUserInfo() { return false; }
        @Override public void setExerciseKind(int kind) { }
        @Override public int getExerciseKind() { return 0; }
        @Override public boolean getTimeAnimation() { return false; }
        @Override public void setTimeAnimation(boolean isTimeAimationd) { }
        @Override public boolean getCalorieAnimation() { return false; }
        @Override public void setCalorieAnimation(boolean isCalorieAimationd) { }
        @Override public boolean getDistanceAnimation() { return false; }
        @Override public void setDistanceAnimation(boolean isDistanceAimationd) { }
        @Override public boolean getCheckCalorieMark() { return false; }
        @Override public boolean getCheckDistanceMark() { return false; }
        @Override public boolean getCheckTimeMark() { return false; }
        @Override public int getCalorieMark() { return 0; }
        @Override public double getDistanceMark() { return 0; }
        @Override public int getTimeMark() { return 0; }
        @Override public int getCurrentStatus() { return 0; }
        @Override public void startExercise() { }
        @Override public boolean pauseExercise() { return false; }
        @Override public boolean stopExercise() { return false; }
        @Override public void checkStatusStartExercise(boolean checkStatusStartExercise) { }
        @Override public void onItemClick(int position) { }
        @Override public long getExcerciseListIndex() { return 0; }
        @Override public void makeResult(long index) { }
        @Override public void speakTTS(String text) { }
        @Override public String getLocation() { return null; }
        @Override public void startPopUpWindow() { }
        @Override public void removePopUpWindow() { }
        @Override public int getPopupAlpha() { return 0; }
        @Override public void setPopupAlpha(int popupAlpha) { }
        @Override public int getPopupFirstItem() { return 0; }
        @Override public int getPopupSecondItem() { return 0; }
        @Override public void setPopupItem(int postion,int popupItemType) { }
        @Override public int getBackgroundColor() { return 0; }
        @Override public void setBackgroundColor(int backColor) { }
        @Override public int getTextColor() { return 0; }
        @Override public void setTextColor(int textColor) { }
        @Override public int[] getAltitudeArr() { return null; }
        @Override public double[] getSpeedArr() { return null; }
        @Override public double[] getDistanceArr() { return null; }
        @Override public double[] getCalroieArr() { return null; }
        @Override public double[] getVO2Arr() { return null; }
        @Override public double[] getEpocArr() { return null; }
        @Override public double[] getLevelArr() { return null; }
        @Override public double getExerciseAltitude() { return 0; }
        @Override public double getExerciseSpeed() { return 0; }
        @Override public double getExerciseCalorie() { return 0; }
        @Override public int getExerciseHeartRate() { return 0; }
        @Override public double getExerciseVO2() { return 0; }
        @Override public double getExerciseDistance() { return 0; }
        @Override public int getExerciseTime() { return 0; }
        @Override public double getEpocKCalorie() { return 0; }
        @Override public void antClearList() { }
        @Override public void startRelayExercise() { }
        @Override public boolean isIdxMatch() { return false; }
        @Override public ExerciseData getExerciseData() { return null; }
        @Override public void resetHreatRate() { }
        @Override public List getGpsList() { return null; }
        @Override public List getLapTimeList() { return null; }
        @Override public void startIntervalCount() { }
        @Override public void stopIntervalCount() { }
        @Override public boolean isLowPhoneBatteryLevel() { return false; }
        @Override public boolean getIntervalState() { return false; }
        @Override public void updateCoachingItem(int index, int item, int value) { }
        @Override public boolean isPopupMode() { return false; }
        @Override public void sendUserInfo() { }
        @Override public boolean isFindLocation() { return false; }
        @Override public void setIsFindLocation(boolean isFindLocation) { }
        @Override public boolean isHeartRateDeviceSupport() { return false; }
        @Override public boolean isAntSeaching() { return false; }
        @Override public void setGpsListener() { }
        @Override public void setIntervalData(long data) { }
        @Override public List getIntervalItem_Data() { return null; }
    }
}
