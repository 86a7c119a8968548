/*
 * Connects the lock-screen view's hide callback to AlarmReminder.dismiss(2), which stops the alarm
 * and removes the full-screen window.
 */
package com.mivaro.gameunion.alarmclock;

final class DismissWindowCallback implements LockScreenHideCallback {
    final AlarmReminder reminder;

    DismissWindowCallback(AlarmReminder reminder1) {
        this.reminder = reminder1;
    }

    @Override
    final public void onHidden() {
        this.reminder.dismiss(2);
    }
}
