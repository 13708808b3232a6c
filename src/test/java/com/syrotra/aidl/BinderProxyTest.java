/*
 * Starts ServiceMain under Robolectric and wraps the binder its onBind returns in
 * HotbitServiceProxy. It then stores one interval list with one item and drives interval,
 * exercise-data and goal calls through that proxy. Last, it sends one onSample call through
 * RemoteServiceCallbackProxy into an EmptyRemoteServiceCallback subclass that copies every
 * argument into sample. Each value is checked against what was sent.
 */
package com.syrotra.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.service.ServiceMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls cross the binder through HotbitServiceProxy and RemoteServiceCallbackProxy, as from another
 * process: Binder.transact hands the parcels to the stubs' onTransact, so what arrives was written
 * and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    /**
     * The anonymous callback stores its arguments here. The assertion reads the field right after
     * the call returns, so the callback has already run by then.
     */
    double[] sample;

    @Test
    public void callsAndCallbacksArriveIntact() throws Exception {
        Intent intent = new Intent("com.syrotra.hotbit.startservice");
        ServiceMain service = Robolectric.buildService(ServiceMain.class, intent).create().get();
        RemoteService client = new HotbitServiceProxy(service.onBind(intent));
        HotbitDBAdapter db = HotbitDBAdapter.getInstance(service);
        // The interval list gets repeat count 3. The item is at position 0, named Sprint, and its
        // last argument comes back as 30 rest seconds.
        long id = db.insertIntervalListDB("Pyramid", 3);
        db.insertIntervalItemDB(new IntervalItem_Data(id, 0, "Sprint", 60, 30));
        // The interval is chosen by id first, and the two getters then return what the service
        // loaded for that id.
        client.setIntervalData(id);
        IntervalList_DataDB interval = client.getIntervalList_DataDB();
        assertEquals("Pyramid", interval.getTitle());
        assertEquals(3, interval.getRepeatCount());
        IntervalItem_Data item = (IntervalItem_Data) client.getIntervalItem_Data().get(0);
        assertEquals("Sprint", item.getName());
        assertEquals(30, item.getRestSeconds());
        // While no exercise has been set, the service's exercise data comes back across the binder
        // as null.
        assertNull(client.getExerciseData());
        // The arguments pair a flag with a goal: calories on with 300, distance off with 5.5, time
        // on with 1800. That is why the distance check reads back false.
        client.setExerciseMark(true, 300, false, 5.5, true, 1800);
        assertEquals(300, client.getCalorieMark());
        assertEquals(5.5, client.getDistanceMark(), 0);
        assertEquals(1800, client.getTimeMark());
        assertFalse(client.getCheckDistanceMark());

        RemoteServiceCallback callback = new RemoteServiceCallbackProxy(new EmptyRemoteServiceCallback() {
            @Override
            public void onSample(int index, double latitude, double longitude, int hr, double alt,
                    double speed, double distance, double calorie) {
                sample = new double[] { index, latitude, longitude, hr, alt, speed, distance, calorie };
            }
        });
        // Every fraction used here (.5, .25, .75) is exact in binary, so a zero delta is enough.
        // The int arguments index and hr are compared as doubles.
        callback.onSample(4, 37.5, 127.25, 152, 38, 2.75, 1200.5, 88.25);
        assertArrayEquals(new double[] { 4, 37.5, 127.25, 152, 38, 2.75, 1200.5, 88.25 }, sample, 0);
    }
}
