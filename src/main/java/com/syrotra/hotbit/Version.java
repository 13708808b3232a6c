/*
 * Version screen. onCreate starts VersionCheckThread at once and hands it this activity. The
 * thread and VersionCheckUiRunnable reach the package fields latestVersionText, latestVersion,
 * versionMessageText and updateButton. A click always opens the same store page.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrotra.util.AppUtils;

/**
 * Shows the installed version and, once VersionCheckThread has asked the app store, the newest one.
 * The update button, enabled by VersionCheckUiRunnable when they differ, opens the app's store page.
 */
public class Version extends Activity implements View.OnClickListener {
    TextView latestVersionText;
    String latestVersion;
    TextView versionMessageText;
    Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version);

        ((TextView) findViewById(R.id.current_version)).setText(String.valueOf(AppUtils.getAppVersion(this)));
        latestVersionText = (TextView) findViewById(R.id.latest_version);
        versionMessageText = (TextView) findViewById(R.id.version_message);
        updateButton = (Button) findViewById(R.id.update_button);
        updateButton.setOnClickListener(this);
        new VersionCheckThread(this).start();
    }

    @Override
    public void onClick(View v) {
        Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
        // The market scheme is handled by the store app; the package name is fixed in the URI.
        marketLaunch.setData(Uri.parse("market://details?id=com.syrotra.hotbit"));
        startActivity(marketLaunch);
    }
}
