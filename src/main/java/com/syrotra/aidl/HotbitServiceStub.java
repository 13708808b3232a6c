/*
 * Turns incoming Binder transactions into calls on an exercise-service interface, then writes each
 * call's result back in the layout the calling side expects. A subclass supplies the real
 * behaviour by implementing the RemoteService methods. This class only attaches the DESCRIPTOR,
 * maps integer transaction codes to those methods in onTransact, and unpacks arguments from the
 * data parcel in the exact order they were written. asInterface is the client-side entry point: it
 * returns the local object when caller and service share a process, and otherwise wraps the binder
 * in a HotbitServiceProxy. Each handled transaction checks the interface token first, then calls
 * the method, then writes a success header before any result.
 */
package com.syrotra.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Abstract because it implements only the Binder side of RemoteService, so a concrete subclass
 * must implement every interface method that onTransact dispatches to. asBinder returns this
 * object itself. The same instance is therefore both what a service hands out when bound and what
 * receives the transactions.
 */
public abstract class HotbitServiceStub extends Binder implements RemoteService {
    /**
     * Interface token shared by both ends of the channel. The constructor registers it,
     * asInterface looks it up, enforceInterface checks it in every handled case, and
     * INTERFACE_TRANSACTION returns it. Changing it here alone would make every call from an
     * unchanged caller fail the token check.
     */
    static final String DESCRIPTOR = "com.syrotra.aidl.IHotbitService";
    /**
     * Transaction codes, listed alphabetically by method rather than by value. Each code selects
     * one case in onTransact and has to equal the number the calling side sends for that method.
     * The values run from 1 to 90, and because a switch rejects duplicate labels, two constants
     * with the same value would stop the class compiling. Renumbering one changes which method an
     * existing caller reaches.
     */
    static final int TRANSACTION_antClearList = 55;
    static final int TRANSACTION_checkStatusStartExercise = 10;
    static final int TRANSACTION_getAltitudeArr = 85;
    static final int TRANSACTION_getBTAddress = 63;
    static final int TRANSACTION_getBackgroundColor = 41;
    static final int TRANSACTION_getCalorieAnimation = 52;
    static final int TRANSACTION_getCalorieMark = 20;
    static final int TRANSACTION_getCalroieArr = 81;
    static final int TRANSACTION_getCheckCalorieMark = 24;
    static final int TRANSACTION_getCheckDistanceMark = 25;
    static final int TRANSACTION_getCheckTimeMark = 26;
    static final int TRANSACTION_getCurrentStatus = 15;
    static final int TRANSACTION_getDistanceAnimation = 53;
    static final int TRANSACTION_getDistanceArr = 79;
    static final int TRANSACTION_getDistanceMark = 21;
    static final int TRANSACTION_getEpocArr = 84;
    static final int TRANSACTION_getEpocKCalorie = 87;
    static final int TRANSACTION_getExcerciseListIndex = 17;
    static final int TRANSACTION_getExerciseAltitude = 33;
    static final int TRANSACTION_getExerciseCalorie = 29;
    static final int TRANSACTION_getExerciseData = 74;
    static final int TRANSACTION_getExerciseDistance = 28;
    static final int TRANSACTION_getExerciseHeartRate = 32;
    static final int TRANSACTION_getExerciseKind = 18;
    static final int TRANSACTION_getExerciseSpeed = 30;
    static final int TRANSACTION_getExerciseTime = 27;
    static final int TRANSACTION_getExerciseVO2 = 31;
    static final int TRANSACTION_getGpsList = 76;
    static final int TRANSACTION_getHeartRateArr = 86;
    static final int TRANSACTION_getHeartRateList = 77;
    static final int TRANSACTION_getIntervalItem_Data = 78;
    static final int TRANSACTION_getIntervalList_DataDB = 70;
    static final int TRANSACTION_getIntervalState = 73;
    static final int TRANSACTION_getLapTimeList = 75;
    static final int TRANSACTION_getLevelArr = 82;
    static final int TRANSACTION_getLocation = 56;
    static final int TRANSACTION_getPopupAlpha = 39;
    static final int TRANSACTION_getPopupFirstItem = 46;
    static final int TRANSACTION_getPopupSecondItem = 47;
    static final int TRANSACTION_getRegisterHRDevice = 7;
    static final int TRANSACTION_getSpeedArr = 80;
    static final int TRANSACTION_getStartAddress = 89;
    static final int TRANSACTION_getTextColor = 40;
    static final int TRANSACTION_getTimeAnimation = 51;
    static final int TRANSACTION_getTimeMark = 22;
    static final int TRANSACTION_getVO2Arr = 83;
    static final int TRANSACTION_isANT_Supported = 62;
    static final int TRANSACTION_isAnTConnected = 58;
    static final int TRANSACTION_isAntSeaching = 19;
    static final int TRANSACTION_isBLE_Enable = 60;
    static final int TRANSACTION_isBLE_Supported = 61;
    static final int TRANSACTION_isConnectedDevice = 8;
    static final int TRANSACTION_isFindLocation = 34;
    static final int TRANSACTION_isHeartRateDeviceSupport = 54;
    static final int TRANSACTION_isIdxMatch = 66;
    static final int TRANSACTION_isLowPhoneBatteryLevel = 67;
    static final int TRANSACTION_isPopupMode = 36;
    static final int TRANSACTION_isSetUserInfo = 65;
    static final int TRANSACTION_makeResult = 68;
    static final int TRANSACTION_onItemClick = 6;
    static final int TRANSACTION_pauseExercise = 13;
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_removePopUpWindow = 38;
    static final int TRANSACTION_resetHreatRate = 59;
    static final int TRANSACTION_searchAntDevice = 3;
    static final int TRANSACTION_searchBtDevice = 57;
    static final int TRANSACTION_sendUserInfo = 64;
    static final int TRANSACTION_setBackgroundColor = 44;
    static final int TRANSACTION_setCalorieAnimation = 49;
    static final int TRANSACTION_setDistanceAnimation = 50;
    static final int TRANSACTION_setExerciseKind = 16;
    static final int TRANSACTION_setExerciseMark = 23;
    static final int TRANSACTION_setGpsListener = 9;
    static final int TRANSACTION_setIntervalData = 69;
    static final int TRANSACTION_setIsFindLocation = 35;
    static final int TRANSACTION_setPopupAlpha = 42;
    static final int TRANSACTION_setPopupItem = 45;
    static final int TRANSACTION_setTextColor = 43;
    static final int TRANSACTION_setTimeAnimation = 48;
    static final int TRANSACTION_speakTTS = 88;
    static final int TRANSACTION_startExercise = 11;
    static final int TRANSACTION_startIntervalCount = 71;
    static final int TRANSACTION_startPopUpWindow = 37;
    static final int TRANSACTION_startRelayExercise = 12;
    static final int TRANSACTION_stopExercise = 14;
    static final int TRANSACTION_stopIntervalCount = 72;
    static final int TRANSACTION_stopSearchHRDevice = 4;
    static final int TRANSACTION_unRegisterHRDevice = 5;
    static final int TRANSACTION_unregisterCallback = 2;
    static final int TRANSACTION_updateCoachingItem = 90;

    /**
     * Registers this object as the local implementation for DESCRIPTOR. That registration is what
     * lets queryLocalInterface in asInterface find it when a caller in the same process asks for
     * it.
     */
    public HotbitServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Converts a binder received from a service connection into a RemoteService. A null binder
     * yields null rather than a proxy, so callers must check the result before use.
     */
    public static RemoteService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Non-null only when the binder belongs to an object in this process that called
        // attachInterface with the same descriptor, as the constructor does.
        IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // Chooses between direct and remote calls. A local object that implements RemoteService is
        // returned as is, so its methods run on the caller's thread without any parceling. In
        // every other case, including a local interface of some other type, a new
        // HotbitServiceProxy is built around the binder.
        return (localInterface == null || !(localInterface instanceof RemoteService)) ? new HotbitServiceProxy(iBinder) : (RemoteService) localInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Holds the boolean argument for the four cases that receive one through this variable. It
        // starts as true on every call and is set to false only when the incoming int is 0, so any
        // non-zero value, for example 2, arrives as true. Each call takes a single branch and then
        // returns, so a false from one transaction cannot carry into the next.
        boolean flag = true;
        // Shared holder for every int or boolean result. Booleans are sent as 1 for true and 0 for
        // false.
        int result;
        // Each case follows the same order: check the interface token, read any arguments, call
        // the method, write the success header, then write the result if the method has one.
        // Writing before the method call, or reading arguments in a different order, would put the
        // parcel out of step with what the caller wrote or will read.
        switch (code) {
            case TRANSACTION_registerCallback /*1*/:
                // Reads the interface token at the start of the data parcel and throws a
                // SecurityException if it differs from DESCRIPTOR. A parcel aimed at another
                // interface is therefore rejected before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a binder and is turned back into a callback interface by
                // RemoteServiceCallbackStub.asInterface before it reaches the implementation. The
                // boolean outcome then goes back as 1 or 0.
                result = registerCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder())) ? 1 : 0;
                // Written before the result because the calling side reads the status header
                // first. If the implementation throws, this line is never reached and no result
                // follows.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_unregisterCallback /*2*/:
                data.enforceInterface(DESCRIPTOR);
                // The callback binder goes through the same conversion as in registerCallback
                // before being handed to the implementation.
                result = unregisterCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder())) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_searchAntDevice /*3*/:
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() == 0) {
                    flag = false;
                }
                searchAntDevice(flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_stopSearchHRDevice /*4*/:
                data.enforceInterface(DESCRIPTOR);
                stopSearchHRDevice();
                // Methods returning void send no result, but the success header is still written
                // so the caller's status check sees a normal completion.
                reply.writeNoException();
                return true;
            case TRANSACTION_unRegisterHRDevice /*5*/:
                data.enforceInterface(DESCRIPTOR);
                unRegisterHRDevice();
                reply.writeNoException();
                return true;
            case TRANSACTION_onItemClick /*6*/:
                data.enforceInterface(DESCRIPTOR);
                onItemClick(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_getRegisterHRDevice /*7*/:
                data.enforceInterface(DESCRIPTOR);
                // A null return from the implementation is written as a null string rather than
                // failing, so the caller may receive null.
                String registerHRDevice = getRegisterHRDevice();
                reply.writeNoException();
                reply.writeString(registerHRDevice);
                return true;
            case TRANSACTION_isConnectedDevice /*8*/:
                data.enforceInterface(DESCRIPTOR);
                result = isConnectedDevice() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_setGpsListener /*9*/:
                data.enforceInterface(DESCRIPTOR);
                setGpsListener();
                reply.writeNoException();
                return true;
            case TRANSACTION_checkStatusStartExercise /*10*/:
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() == 0) {
                    flag = false;
                }
                checkStatusStartExercise(flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_startExercise /*11*/:
                data.enforceInterface(DESCRIPTOR);
                startExercise();
                reply.writeNoException();
                return true;
            case TRANSACTION_startRelayExercise /*12*/:
                data.enforceInterface(DESCRIPTOR);
                startRelayExercise();
                reply.writeNoException();
                return true;
            case TRANSACTION_pauseExercise /*13*/:
                data.enforceInterface(DESCRIPTOR);
                // pauseExercise and stopExercise report a boolean outcome, unlike the start calls
                // above. The caller must read an int after the header for these two codes but not
                // for startExercise or startRelayExercise.
                result = pauseExercise() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_stopExercise /*14*/:
                data.enforceInterface(DESCRIPTOR);
                result = stopExercise() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getCurrentStatus /*15*/:
                data.enforceInterface(DESCRIPTOR);
                result = getCurrentStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_setExerciseKind /*16*/:
                data.enforceInterface(DESCRIPTOR);
                setExerciseKind(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_getExcerciseListIndex /*17*/:
                data.enforceInterface(DESCRIPTOR);
                // The index is sent as a 64-bit long, so the caller must read it with readLong.
                // Reading an int at this position would leave the rest of the reply misread.
                long excerciseListIndex = getExcerciseListIndex();
                reply.writeNoException();
                reply.writeLong(excerciseListIndex);
                return true;
            case TRANSACTION_getExerciseKind /*18*/:
                data.enforceInterface(DESCRIPTOR);
                result = getExerciseKind();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_isAntSeaching /*19*/:
                data.enforceInterface(DESCRIPTOR);
                result = isAntSeaching() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getCalorieMark /*20*/:
                data.enforceInterface(DESCRIPTOR);
                result = getCalorieMark();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getDistanceMark /*21*/:
                data.enforceInterface(DESCRIPTOR);
                // Fractional results travel as doubles. Each getter that returns a double has its
                // own local for the value, because the shared int holder cannot carry it.
                double distanceMark = getDistanceMark();
                reply.writeNoException();
                reply.writeDouble(distanceMark);
                return true;
            case TRANSACTION_getTimeMark /*22*/:
                data.enforceInterface(DESCRIPTOR);
                result = getTimeMark();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_setExerciseMark /*23*/:
                data.enforceInterface(DESCRIPTOR);
                // Six arguments are unpacked in the order the sender wrote them, which Java
                // guarantees by evaluating call arguments left to right: int as boolean, int, int
                // as boolean, double, int as boolean, int. For example, a parcel holding 1, 300,
                // 0, 5.0, 1, 1800 reaches the method as true, 300, false, 5.0, true, 1800.
                // Swapping any two reads shifts every later value onto the wrong parameter.
                setExerciseMark(data.readInt() != 0, data.readInt(), data.readInt() != 0, data.readDouble(), data.readInt() != 0, data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_getCheckCalorieMark /*24*/:
                data.enforceInterface(DESCRIPTOR);
                result = getCheckCalorieMark() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getCheckDistanceMark /*25*/:
                data.enforceInterface(DESCRIPTOR);
                result = getCheckDistanceMark() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getCheckTimeMark /*26*/:
                data.enforceInterface(DESCRIPTOR);
                result = getCheckTimeMark() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getExerciseTime /*27*/:
                data.enforceInterface(DESCRIPTOR);
                result = getExerciseTime();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getExerciseDistance /*28*/:
                data.enforceInterface(DESCRIPTOR);
                double exerciseDistance = getExerciseDistance();
                reply.writeNoException();
                reply.writeDouble(exerciseDistance);
                return true;
            case TRANSACTION_getExerciseCalorie /*29*/:
                data.enforceInterface(DESCRIPTOR);
                double exerciseCalorie = getExerciseCalorie();
                reply.writeNoException();
                reply.writeDouble(exerciseCalorie);
                return true;
            case TRANSACTION_getExerciseSpeed /*30*/:
                data.enforceInterface(DESCRIPTOR);
                double exerciseSpeed = getExerciseSpeed();
                reply.writeNoException();
                reply.writeDouble(exerciseSpeed);
                return true;
            case TRANSACTION_getExerciseVO2 /*31*/:
                data.enforceInterface(DESCRIPTOR);
                double exerciseVO2 = getExerciseVO2();
                reply.writeNoException();
                reply.writeDouble(exerciseVO2);
                return true;
            case TRANSACTION_getExerciseHeartRate /*32*/:
                data.enforceInterface(DESCRIPTOR);
                result = getExerciseHeartRate();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getExerciseAltitude /*33*/:
                data.enforceInterface(DESCRIPTOR);
                double exerciseAltitude = getExerciseAltitude();
                reply.writeNoException();
                reply.writeDouble(exerciseAltitude);
                return true;
            case TRANSACTION_isFindLocation /*34*/:
                data.enforceInterface(DESCRIPTOR);
                result = isFindLocation() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_setIsFindLocation /*35*/:
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() == 0) {
                    flag = false;
                }
                setIsFindLocation(flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_isPopupMode /*36*/:
                data.enforceInterface(DESCRIPTOR);
                result = isPopupMode() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_startPopUpWindow /*37*/:
                data.enforceInterface(DESCRIPTOR);
                startPopUpWindow();
                reply.writeNoException();
                return true;
            case TRANSACTION_removePopUpWindow /*38*/:
                data.enforceInterface(DESCRIPTOR);
                removePopUpWindow();
                reply.writeNoException();
                return true;
            case TRANSACTION_getPopupAlpha /*39*/:
                data.enforceInterface(DESCRIPTOR);
                result = getPopupAlpha();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getTextColor /*40*/:
                data.enforceInterface(DESCRIPTOR);
                result = getTextColor();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getBackgroundColor /*41*/:
                data.enforceInterface(DESCRIPTOR);
                result = getBackgroundColor();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_setPopupAlpha /*42*/:
                data.enforceInterface(DESCRIPTOR);
                setPopupAlpha(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_setTextColor /*43*/:
                data.enforceInterface(DESCRIPTOR);
                setTextColor(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_setBackgroundColor /*44*/:
                data.enforceInterface(DESCRIPTOR);
                setBackgroundColor(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_setPopupItem /*45*/:
                data.enforceInterface(DESCRIPTOR);
                // Both ints are read left to right, so the first value the caller wrote becomes
                // the first parameter. The case does no range check on either value.
                setPopupItem(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_getPopupFirstItem /*46*/:
                data.enforceInterface(DESCRIPTOR);
                result = getPopupFirstItem();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getPopupSecondItem /*47*/:
                data.enforceInterface(DESCRIPTOR);
                result = getPopupSecondItem();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_setTimeAnimation /*48*/:
                data.enforceInterface(DESCRIPTOR);
                // The boolean is decoded inline with != 0 instead of through flag. The effect is
                // identical: any non-zero int means true.
                setTimeAnimation(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_setCalorieAnimation /*49*/:
                data.enforceInterface(DESCRIPTOR);
                setCalorieAnimation(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_setDistanceAnimation /*50*/:
                data.enforceInterface(DESCRIPTOR);
                setDistanceAnimation(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_getTimeAnimation /*51*/:
                data.enforceInterface(DESCRIPTOR);
                // The getters for the three animation settings send false as 0 and true as 1,
                // mirroring the setters above.
                result = getTimeAnimation() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getCalorieAnimation /*52*/:
                data.enforceInterface(DESCRIPTOR);
                result = getCalorieAnimation() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getDistanceAnimation /*53*/:
                data.enforceInterface(DESCRIPTOR);
                result = getDistanceAnimation() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_isHeartRateDeviceSupport /*54*/:
                data.enforceInterface(DESCRIPTOR);
                result = isHeartRateDeviceSupport() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_antClearList /*55*/:
                data.enforceInterface(DESCRIPTOR);
                antClearList();
                reply.writeNoException();
                return true;
            case TRANSACTION_getLocation /*56*/:
                data.enforceInterface(DESCRIPTOR);
                String location = getLocation();
                reply.writeNoException();
                reply.writeString(location);
                return true;
            case TRANSACTION_searchBtDevice /*57*/:
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() == 0) {
                    flag = false;
                }
                searchBtDevice(flag);
                reply.writeNoException();
                return true;
            case TRANSACTION_isAnTConnected /*58*/:
                data.enforceInterface(DESCRIPTOR);
                result = isAnTConnected() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_resetHreatRate /*59*/:
                data.enforceInterface(DESCRIPTOR);
                resetHreatRate();
                reply.writeNoException();
                return true;
            case TRANSACTION_isBLE_Enable /*60*/:
                data.enforceInterface(DESCRIPTOR);
                result = isBLE_Enable() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_isBLE_Supported /*61*/:
                data.enforceInterface(DESCRIPTOR);
                result = isBLE_Supported() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_isANT_Supported /*62*/:
                data.enforceInterface(DESCRIPTOR);
                result = isANT_Supported() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getBTAddress /*63*/:
                data.enforceInterface(DESCRIPTOR);
                String btAddress = getBTAddress();
                reply.writeNoException();
                reply.writeString(btAddress);
                return true;
            case TRANSACTION_sendUserInfo /*64*/:
                data.enforceInterface(DESCRIPTOR);
                sendUserInfo();
                reply.writeNoException();
                return true;
            case TRANSACTION_isSetUserInfo /*65*/:
                data.enforceInterface(DESCRIPTOR);
                result = isSetUserInfo() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_isIdxMatch /*66*/:
                data.enforceInterface(DESCRIPTOR);
                result = isIdxMatch() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_isLowPhoneBatteryLevel /*67*/:
                data.enforceInterface(DESCRIPTOR);
                result = isLowPhoneBatteryLevel() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_makeResult /*68*/:
                data.enforceInterface(DESCRIPTOR);
                // The single argument is read as a 64-bit long, so the sender must have written a
                // long at this position.
                makeResult(data.readLong());
                reply.writeNoException();
                return true;
            case TRANSACTION_setIntervalData /*69*/:
                data.enforceInterface(DESCRIPTOR);
                setIntervalData(data.readLong());
                reply.writeNoException();
                return true;
            case TRANSACTION_getIntervalList_DataDB /*70*/:
                data.enforceInterface(DESCRIPTOR);
                // A parcelable result is preceded by a presence marker. The stub writes 1 and then
                // the object's fields, or 0 alone when the implementation returns null. The flag
                // PARCELABLE_WRITE_RETURN_VALUE passed to writeToParcel marks the object as a
                // return value.
                IntervalList_DataDB intervalList_DataDB = getIntervalList_DataDB();
                reply.writeNoException();
                if (intervalList_DataDB != null) {
                    reply.writeInt(1);
                    intervalList_DataDB.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case TRANSACTION_startIntervalCount /*71*/:
                data.enforceInterface(DESCRIPTOR);
                startIntervalCount();
                reply.writeNoException();
                return true;
            case TRANSACTION_stopIntervalCount /*72*/:
                data.enforceInterface(DESCRIPTOR);
                stopIntervalCount();
                reply.writeNoException();
                return true;
            case TRANSACTION_getIntervalState /*73*/:
                data.enforceInterface(DESCRIPTOR);
                result = getIntervalState() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getExerciseData /*74*/:
                data.enforceInterface(DESCRIPTOR);
                ExerciseData exerciseData = getExerciseData();
                reply.writeNoException();
                // Uses the same presence marker as getIntervalList_DataDB: 1 followed by the
                // object's own fields, or a lone 0 for null. The caller must read the marker
                // before building an ExerciseData from the parcel.
                if (exerciseData != null) {
                    reply.writeInt(1);
                    exerciseData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case TRANSACTION_getLapTimeList /*75*/:
                data.enforceInterface(DESCRIPTOR);
                List lapTimeList = getLapTimeList();
                reply.writeNoException();
                // writeTypedList records a null list as length -1 and otherwise writes the size
                // followed by every element, each of which must be a Parcelable. The raw List type
                // leaves that requirement to the implementation rather than the compiler. The same
                // layout applies to the three list cases that follow.
                reply.writeTypedList(lapTimeList);
                return true;
            case TRANSACTION_getGpsList /*76*/:
                data.enforceInterface(DESCRIPTOR);
                List gpsList = getGpsList();
                reply.writeNoException();
                reply.writeTypedList(gpsList);
                return true;
            case TRANSACTION_getHeartRateList /*77*/:
                data.enforceInterface(DESCRIPTOR);
                List heartRateList = getHeartRateList();
                reply.writeNoException();
                reply.writeTypedList(heartRateList);
                return true;
            case TRANSACTION_getIntervalItem_Data /*78*/:
                data.enforceInterface(DESCRIPTOR);
                List intervalItem_Data = getIntervalItem_Data();
                reply.writeNoException();
                reply.writeTypedList(intervalItem_Data);
                return true;
            case TRANSACTION_getDistanceArr /*79*/:
                data.enforceInterface(DESCRIPTOR);
                double[] distanceArr = getDistanceArr();
                reply.writeNoException();
                // writeDoubleArray writes the length and then the values, using -1 as the length
                // for a null array. A null array and an empty array therefore reach the caller
                // differently. The other double-array getters below follow the same layout.
                reply.writeDoubleArray(distanceArr);
                return true;
            case TRANSACTION_getSpeedArr /*80*/:
                data.enforceInterface(DESCRIPTOR);
                double[] speedArr = getSpeedArr();
                reply.writeNoException();
                reply.writeDoubleArray(speedArr);
                return true;
            case TRANSACTION_getCalroieArr /*81*/:
                data.enforceInterface(DESCRIPTOR);
                double[] calroieArr = getCalroieArr();
                reply.writeNoException();
                reply.writeDoubleArray(calroieArr);
                return true;
            case TRANSACTION_getLevelArr /*82*/:
                data.enforceInterface(DESCRIPTOR);
                double[] levelArr = getLevelArr();
                reply.writeNoException();
                reply.writeDoubleArray(levelArr);
                return true;
            case TRANSACTION_getVO2Arr /*83*/:
                data.enforceInterface(DESCRIPTOR);
                double[] vO2Arr = getVO2Arr();
                reply.writeNoException();
                reply.writeDoubleArray(vO2Arr);
                return true;
            case TRANSACTION_getEpocArr /*84*/:
                data.enforceInterface(DESCRIPTOR);
                double[] epocArr = getEpocArr();
                reply.writeNoException();
                reply.writeDoubleArray(epocArr);
                return true;
            case TRANSACTION_getAltitudeArr /*85*/:
                data.enforceInterface(DESCRIPTOR);
                int[] altitudeArr = getAltitudeArr();
                reply.writeNoException();
                // Integer arrays use writeIntArray, with the same length-then-values layout and -1
                // for null.
                reply.writeIntArray(altitudeArr);
                return true;
            case TRANSACTION_getHeartRateArr /*86*/:
                data.enforceInterface(DESCRIPTOR);
                int[] heartRateArr = getHeartRateArr();
                reply.writeNoException();
                reply.writeIntArray(heartRateArr);
                return true;
            case TRANSACTION_getEpocKCalorie /*87*/:
                data.enforceInterface(DESCRIPTOR);
                double epocKCalorie = getEpocKCalorie();
                reply.writeNoException();
                reply.writeDouble(epocKCalorie);
                return true;
            case TRANSACTION_speakTTS /*88*/:
                data.enforceInterface(DESCRIPTOR);
                // The string argument may be null, since readString returns null when the sender
                // wrote a null string.
                speakTTS(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_getStartAddress /*89*/:
                data.enforceInterface(DESCRIPTOR);
                String startAddress = getStartAddress();
                reply.writeNoException();
                reply.writeString(startAddress);
                return true;
            case TRANSACTION_updateCoachingItem /*90*/:
                data.enforceInterface(DESCRIPTOR);
                // Three ints are read in the sender's order and passed positionally. The method
                // returns nothing, so only the success header is written back.
                updateCoachingItem(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            // Standard Binder code that asks which interface the object implements. This case
            // skips enforceInterface and the success header, so the reply holds only the
            // descriptor string.
            case INTERFACE_TRANSACTION:
                // Report the interface descriptor.
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Codes outside the table go to Binder.onTransact, which handles the framework's
                // own control codes. For anything else it returns false, telling the framework the
                // transaction was not handled.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
