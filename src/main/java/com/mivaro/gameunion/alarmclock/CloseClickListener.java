/*
 * Click listener that dismisses its dialog, which also runs the dialog's onDismiss hook first.
 */
package com.mivaro.gameunion.alarmclock;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final BaseAlarmDialog dialog;

    CloseClickListener(BaseAlarmDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    final public void onClick(android.view.View v) {
        this.dialog.dismiss();
    }
}
