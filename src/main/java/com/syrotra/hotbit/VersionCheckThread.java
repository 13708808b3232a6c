package com.syrotra.hotbit;

import android.provider.Settings;

/**
 * This work runs on its own thread, off the caller's. The reply is handled by
 * VersionCheckCallback.
 */
final class VersionCheckThread extends Thread {
    final Version version;

    VersionCheckThread(Version versionActivity) {
        this.version = versionActivity;
    }

    public void run() {
        try {
            String androidId = Settings.Secure.getString(this.version.getContentResolver(), "android_id");
            com.a.a.a.a.c session = new com.a.a.a.a.c();
            session.b("Gmail id", "password");
            session.a().b(androidId);
            session.a(com.a.a.a.a.a.i.w().a("Hotbit").a(0L).a(10).a(com.a.a.a.a.a.k.NEWEST).a(true).e(), new VersionCheckCallback(this));
            session.c();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
