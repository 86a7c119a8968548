/*
 * Closes the alarm dialog on click; BaseAlarmDialog attaches it to both the top and bottom close
 * views.
 */
package com.mivaro.gameunion.alarmclock;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final BaseAlarmDialog dialog;

    DismissClickListener(BaseAlarmDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    final public void onClick(android.view.View v) {
        this.dialog.dismiss();
    }
}
