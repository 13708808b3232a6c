package com.syrotra.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
    final ServiceMain this$0;

    CallStateListener(ServiceMain service)
    {
        super();
        this.this$0 = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        // Every state is stored, idle included.
        this$0.mCallStatus = state;
        // Silence the ringtone while a call is active
        if ((state != TelephonyManager.CALL_STATE_IDLE) &&
                (this$0.ringtone != null) && (this$0.ringtone.isPlaying()))
        {
            this$0.ringtone.stop();
            // Pending message 8 is cancelled together with the ringtone.
            this$0.mServiceHandler.removeMessages(8);
        }
    }
}
