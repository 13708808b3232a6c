/*
 * Runs on the UI thread and shows the newest version string, then compares it as a number with the
 * installed app version. An equal value shows the current-version message and disables the update
 * button. Any other value enables the button and shows the latest-version message.
 */
package com.syrotra.hotbit;

import com.syrotra.util.AppUtils;

final class VersionCheckUiRunnable implements Runnable {
    private final com.a.a.a.a.a.o response;
    final VersionCheckCallback callback;

    VersionCheckUiRunnable(VersionCheckCallback versionCallback, com.a.a.a.a.a.o result) {
        this.callback = versionCallback;
        this.response = result;
    }

    public void run() {
        // The text is stored on the version screen before it is shown and compared.
        this.callback.thread.version.latestVersion = this.response.a(0).n();
        this.callback.thread.version.latestVersionText.setText(this.callback.thread.version.latestVersion);
        // Parsed as a double, so a version string that is not a plain number throws
        // NumberFormatException; e.g. "1.2" matches an installed 1.2.
        if (Double.parseDouble(this.callback.thread.version.latestVersion) == AppUtils.getAppVersion(this.callback.thread.version)) {
            this.callback.thread.version.versionMessageText.setText(this.callback.thread.version.getResources().getString(R.string.current_version_msg));
            this.callback.thread.version.updateButton.setEnabled(false);
        } else {
            this.callback.thread.version.updateButton.setEnabled(true);
            this.callback.thread.version.versionMessageText.setText(this.callback.thread.version.getResources().getString(R.string.last_version_msg));
        }

    }
}
