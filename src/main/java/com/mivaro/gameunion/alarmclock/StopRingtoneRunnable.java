/*
 * Posted by startAlarm ten seconds ahead; it stops the shared static ringtone if it is still
 * playing, since that ringtone loops.
 */
package com.mivaro.gameunion.alarmclock;

final class StopRingtoneRunnable implements Runnable {
    final AlarmReminder reminder;

    StopRingtoneRunnable(AlarmReminder reminder1) {
        this.reminder = reminder1;
    }

    @Override
    final public void run() {
        if (AlarmReminder.ringtone != null && AlarmReminder.ringtone.isPlaying()) {
            AlarmReminder.ringtone.stop();
        }
    }
}
