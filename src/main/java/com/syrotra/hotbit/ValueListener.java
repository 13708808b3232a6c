/*
 * Receives one changed integer value.
 */
package com.syrotra.hotbit;

public interface ValueListener {
    void onValueChanged(int value);
}
