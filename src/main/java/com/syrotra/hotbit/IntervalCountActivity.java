package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

/**
 * The IntervalCountActivity.
 * 
 */
public class IntervalCountActivity extends Activity implements
        HeartRateConstants {
    /**
     * Shows the interval count driven by the service through IntervalCountCallback. A tap anywhere
     * on the layout stops the count.
     */
    private RelativeLayout layout;
    TextView countText;
    private View decorView;
    RemoteService service;
    private ServiceConnection serviceConnection =
            new IntervalCountServiceConnection(this);
    RemoteServiceCallback callback = new IntervalCountCallback(this);
    private int intervalCount = 0;

    /**
     * Binding is asynchronous. service stays null until IntervalCountServiceConnection runs, and
     * that connection also starts the count.
     */
    private void bindCountService() {
        Intent mainServiceIntent = new Intent("com.syrotra.hotbit.startservice");

        /*
         * Bind the service and all of the information needed to manage the
         * connection is embedded within serviceConnection. I just pass that
         * service connection object in here along with some information on when
         * I want to connect (such as auto create).
         */
        bindService(mainServiceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregisters while the binder is still bound, unless the service never connected, then
     * releases the binding made in onCreate.
     */
    private void unbindCountService() {
        try {
            if (service != null) {
                service.unregisterCallback(callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        unbindService(serviceConnection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection callback arrives on the main thread after onCreate returns, so the views
        // below are set by then.
        bindCountService();
        decorView = this.getWindow().getDecorView();
        AppUtils.setImmersive(decorView);

        setContentView(R.layout.interval_count);

        layout = (RelativeLayout) findViewById(R.id.interval_count_layout);
        countText = (TextView) findViewById(R.id.interval_cnt_text);

        layout.setOnClickListener(new StopClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindCountService();
    }
}
