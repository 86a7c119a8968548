/*
 * Dialog used by AlarmReminder; every dismissal stops the alarm and empties the shared dialog
 * list, so the next alarm starts a fresh list.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Context;

final class AlarmReminderDialog extends BaseAlarmDialog {
    final AlarmReminder reminder;

    AlarmReminderDialog(AlarmReminder reminder1, Context context) {
        super(context);
        this.reminder = reminder1;
    }

    @Override
    final public void onDismiss() {
        this.reminder.stopAlarm();
        AlarmReminder.dialogAlarms.clear();
    }
}
