/*
 * Registered with the service for PopUpSettings. It overrides no events, so all of them use
 * EmptyRemoteServiceCallback's handling.
 */
package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link PopUpSettings}.
 * 
 */
class PopUpSettingsCallback extends EmptyRemoteServiceCallback {
    final PopUpSettings settings;

    PopUpSettingsCallback(PopUpSettings settings) {
        this.settings = settings;
    }
}
