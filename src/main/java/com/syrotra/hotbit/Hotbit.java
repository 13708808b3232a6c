/*
 * Runs the start-up screen. A loading animation plays while onCreate either asks about a leftover
 * crash log or starts the service at once. HotbitServiceConnection, HotbitCallback and
 * HotbitHandler get this activity and share its fields service, bound, active and progressDialog.
 * The handler gets message 1 as soon as the service start is requested. proceed() picks the next
 * screen, and onActivityResult calls it when the update is declined.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.ImageView;

import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.util.Uploader;

import java.io.File;

/**
 * The launcher (ServiceMain's notification and popup open it with the extra EnterMode: 1 back to
 * the app, 2 the popup settings). It first offers a crash log left by CrashHandler, then starts and
 * binds the service and waits for onActive: true offers the update (dialog 10), false proceeds.
 */
public class Hotbit extends Activity {
    /**
     * Null until the connection delivers the binder, which onDestroy checks before unregistering.
     */
    RemoteService service;
    /**
     * One instance for the activity's life, so onDestroy unregisters the same object.
     */
    RemoteServiceCallback callback = new HotbitCallback(this);
    /**
     * Guards unbindService in onDestroy; unbinding a connection that was never bound throws.
     */
    boolean bound;
    boolean active;
    ProgressDialog progressDialog;
    Handler handler = new HotbitHandler(this);
    AnimationDrawable loadingAnimation;
    ImageView loadingImage;
    private ServiceConnection serviceConnection = new HotbitServiceConnection(this);
    /**
     * Kept from onCreate so the upload in onActivityResult sends the same file that was offered.
     */
    private File errorLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotbit);

        loadingImage = (ImageView) findViewById(R.id.loading_image);
        // The layout must give the image an AnimationDrawable background, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
        progressDialog = new ProgressDialog(this);

        // The file CrashHandler wrote for the time it stored.
        String errorTime = Uploader.getErrorOccurredTime(this);
        // The name is built from the stored time, so a stored time T gives log_T.txt.
        errorLog = new File("/data/data/com.syrotra.hotbit/" + "log_" + errorTime + ".txt");

        // An empty time means no crash was recorded. A recorded time whose file is gone also skips
        // the offer, and both cases start the service at once.
        if (!errorTime.equals("") && errorLog.exists()) {
            Intent intent = new Intent(this, CustomDialog.class);
            intent.putExtra("dialogSort", 11);
            // The service is not started until the user answers; onActivityResult starts it for
            // request 11.
            startActivityForResult(intent, 11);
        } else {
            startHotbitService();
        }
    }

    /**
     * The service runs in the foreground and is ended with stopService, so it is started as well
     * as bound.
     */
    private void startHotbitService() {
        Intent intent = new Intent("com.syrotra.hotbit.startservice");
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Message 1 is sent right after binding is requested, so service may still be null when
        // the handler receives it.
        handler.sendEmptyMessage(1);
    }

    /**
     * Opens the popup settings for EnterMode 2, else the terms until they are accepted, else the
     * profile until it is set, else Exercise; then finishes.
     */
    void proceed() {
        SharedPreferences settings = getSharedPreferences("Hotbit", MODE_PRIVATE);
        Intent intent;

        try {
            // EnterMode 2 beats every other check, so the popup settings open even before the
            // terms are accepted.
            if (getIntent().getIntExtra("EnterMode", 0) == 2) {
                intent = new Intent(this, PopUpSettings.class);
                intent.putExtra("EnterMode", 2);
            } else if (!settings.getBoolean("checkDisplayAgain", false)) {
                intent = new Intent(this, TermsActivity.class);
            } else if (!service.isSetUserInfo()) {
                intent = new Intent(this, UserInfoSetup.class);
            } else {
                intent = new Intent(this, Exercise.class);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // On a failed call nothing is started and the activity stays open.
            return;
        }
        startActivity(intent);
        // Finishing removes the launcher, so the next screen does not return to it.
        finish();
    }

    /**
     * CustomDialog answers with the request code as result code: 10 with updateCheck, 11 with
     * sendCheck.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                // data is read without a null check, so CustomDialog must return an Intent for
                // this request.
                if (data.getBooleanExtra("updateCheck", false)) {
                    startActivity(new Intent(this, Version.class));
                    // Choosing the update skips proceed, so none of the next screens opens.
                    finish();
                } else {
                    proceed();
                }
                break;
            case 11:
                // No leaves the log, so it is offered again at the next start.
                if (data.getBooleanExtra("sendCheck", false)) {
                    Uploader.uploadErrorLog(this, errorLog);
                }
                // The service starts after the optional upload, whatever the answer.
                startHotbitService();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Checked so that an activity closed during the crash-log dialog, before binding, does not
        // unbind.
        if (bound) {
            try {
                if (service != null) {
                    // service is null when the connection never arrived; then only the unbind
                    // runs.
                    service.unregisterCallback(callback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(serviceConnection);
        }
    }
}
