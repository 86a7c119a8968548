/*
 * Click handler for a HotGameDialog close control. When the dialog is showing, it dismisses the
 * dialog and clears the static instance, then logs an action code.
 */
package com.mivaro.gameunion.floatdialog;

import android.view.View;

import com.mivaro.gameunion.stats.ActionLogger;

/**
 * 关闭点击
 */
final class CloseClickListener implements View.OnClickListener {
    final HotGameDialog dialog;

    CloseClickListener(HotGameDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
            if (HotGameDialog.instance != null) {
                HotGameDialog.clearInstance();
            }
        }

        // This sits outside the isShowing check, so the action is logged on every click, even when
        // the dialog was already gone.
        ActionLogger.log("guse_700200_1");
    }
}
