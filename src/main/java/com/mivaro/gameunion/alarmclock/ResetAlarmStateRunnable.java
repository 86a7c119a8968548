/*
 * Timer task posted by startAlarm that ends the ten-second burst: it clears the flag and stops
 * sound, vibration and wake lock.
 */
package com.mivaro.gameunion.alarmclock;

final class ResetAlarmStateRunnable implements Runnable {
    final AlarmReminder reminder;

    ResetAlarmStateRunnable(AlarmReminder reminder1) {
        this.reminder = reminder1;
    }

    @Override
    final public void run() {
        this.reminder.isAlerting = false;
        this.reminder.stopAlarm();
    }
}
