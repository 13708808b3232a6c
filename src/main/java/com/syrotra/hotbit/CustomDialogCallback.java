/*
 * Service callback bound to a CustomDialog that inherits every method from
 * EmptyRemoteServiceCallback and overrides none.
 */
package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

final class CustomDialogCallback extends EmptyRemoteServiceCallback {
    final CustomDialog dialog;

    CustomDialogCallback(CustomDialog customDialog) {
        this.dialog = customDialog;
    }
}
