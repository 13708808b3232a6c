/*
 * Takes the version query's response and posts a VersionCheckUiRunnable with it to the version
 * screen's latest-version view. View.post runs the update on the UI thread.
 */
package com.syrotra.hotbit;

final class VersionCheckCallback implements com.a.a.a.a.d<com.a.a.a.a.a.o> {
    final VersionCheckThread thread;

    VersionCheckCallback(VersionCheckThread versionThread) {
        this.thread = versionThread;
    }

    @Override
    public void a(com.a.a.a.a.a.as context, com.a.a.a.a.a.o response) {
        this.thread.version.latestVersionText.post(new VersionCheckUiRunnable(this, response));
    }
}
