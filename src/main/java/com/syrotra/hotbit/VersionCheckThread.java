package com.syrotra.hotbit;

import android.content.Context;
import android.provider.Settings;

/**
 * This work runs on its own thread, off the caller's. The reply is handled by
 * VersionCheckCallback.
 */
public final class VersionCheckThread extends Thread {
    final Version version;

    VersionCheckThread(Version versionActivity) {
        this.version = versionActivity;
    }

    public void run() {
        ask(this.version, new VersionCheckCallback(this));
    }

    /**
     * Asks the app store for the app's newest versions, newest first; the answer goes to callback on the
     * calling thread. The service's update check asks the same.
     */
    public static void ask(Context context, com.a.a.a.a.d<com.a.a.a.a.a.o> callback) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            com.a.a.a.a.c session = new com.a.a.a.a.c();
            session.b("Gmail id", "password");
            session.a().b(androidId);
            session.a(com.a.a.a.a.a.i.w().a("Hotbit").a(0L).a(10).a(com.a.a.a.a.a.k.NEWEST).a(true).e(), callback);
            session.c();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
