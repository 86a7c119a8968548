/*
 * Feeds TelephonyManager call-state callbacks into PhoneCallMonitor. State 0 clears the busy flag,
 * states 1 and 2 set it, and any other value is ignored.
 */
package com.mivaro.gameunion.service.alarmclock;

import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener {
    final PhoneCallMonitor monitor;

    PhoneCallListener(PhoneCallMonitor phonecallmonitor)
    {
        monitor = phonecallmonitor;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        super.onCallStateChanged(state, incomingNumber);
        // 0, 1 and 2 are the platform's CALL_STATE_IDLE, CALL_STATE_RINGING and CALL_STATE_OFFHOOK
        // values.
        switch (state)
        {
        case 0:
            monitor.updateCallState(false);
            break;
        case 1:
            monitor.updateCallState(true);
            break;
        case 2:
            monitor.updateCallState(true);
            break;
        default:
            break;
        }
    }
}
