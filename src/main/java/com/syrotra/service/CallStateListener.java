/*
 * Watches call states for ServiceMain. Each state is written to mCallStatus. A ringing or active
 * call stops a ringtone the service is playing and drops the pending message 8 on mServiceHandler.
 */
package com.syrotra.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
    final ServiceMain service;

    CallStateListener(ServiceMain service)
    {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        // Every state is stored, idle included.
        service.mCallStatus = state;
        // Silence the ringtone while a call is active
        if ((state != TelephonyManager.CALL_STATE_IDLE) &&
                (service.ringtone != null) && (service.ringtone.isPlaying()))
        {
            service.ringtone.stop();
            // Pending message 8 is cancelled together with the ringtone.
            service.mServiceHandler.removeMessages(8);
        }
    }
}
