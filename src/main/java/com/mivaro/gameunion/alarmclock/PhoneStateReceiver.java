/*
 * Phone-state receiver registered by AlarmReminder. When the broadcast carries state 1, it removes
 * the lock-screen window and then the dialog, and each dismissal also stops the sound.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhoneStateReceiver extends BroadcastReceiver {
    final AlarmReminder reminder;

    PhoneStateReceiver(AlarmReminder reminder1) {
        this.reminder = reminder1;
    }

    @Override
    final public void onReceive(Context context, Intent intent) {
        boolean flag = false;
        if (intent != null) {
            // A missing extra reads as 0 and is ignored.
            if (intent.getIntExtra("com.mivaro.gameunion.broadcast_phone_update_state", 0) == 1) {
                flag = true;
            }
            if (flag) {
                this.reminder.dismiss(2);
                this.reminder.dismiss(1);
            }
        }
    }
}
