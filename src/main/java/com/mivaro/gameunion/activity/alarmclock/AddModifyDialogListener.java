/*
 * Reacts to the save prompt of the alarm editor. Declining closes the prompt and finishes the
 * activity without saving, and confirming closes it and saves the alarm. Both buttons report the
 * same statistics event first.
 */
package com.mivaro.gameunion.activity.alarmclock;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class AddModifyDialogListener implements DialogCallback {
    final AlarmClockAddModifyActivity activity;
    final ConfirmDialog dialog;

    AddModifyDialogListener(AlarmClockAddModifyActivity alarmclockactivity,
            ConfirmDialog confirmdialog) {
        activity = alarmclockactivity;
        dialog = confirmdialog;
    }

    /**
     * Dismissal does nothing, so only the two buttons decide whether the edit is kept.
     */
    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onCancel() {
        com.mivaro.gameunion.stats.StatsReporter.reportSaveDialogClick("");
        dialog.cancel();
        activity.finish();
    }

    @Override
    public final void onConfirm() {
        com.mivaro.gameunion.stats.StatsReporter.reportSaveDialogClick("");
        dialog.cancel();
        activity.saveAlarmClock();
    }
}
