/*
 * Observer given to the power-key observer; each change calls onScreenOff, which releases the wake
 * lock and ends any running burst.
 */
package com.mivaro.gameunion.alarmclock;

import com.mivaro.gameunion.common.observer.ChangeObserver;

final class PowerKeyAlarmListener implements ChangeObserver {
    final AlarmReminder reminder;

    PowerKeyAlarmListener(AlarmReminder reminder1) {
        this.reminder = reminder1;
    }

    @Override
    final public void onChanged() {
        this.reminder.onScreenOff();
    }
}
