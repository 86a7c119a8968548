/*
 * Close-button handler for FloatSettingDialog. A click on a showing dialog dismisses it and then
 * clears the static singleton, so the next getInstance call builds a new dialog.
 */
package com.mivaro.gameunion.floatdialog;

import android.view.View;

/**
 * 关闭按钮监听事件
 */
final class FloatDialogCloseListener implements View.OnClickListener {
    final FloatSettingDialog dialog;

    FloatDialogCloseListener(FloatSettingDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
            if (FloatSettingDialog.instance != null) {
                FloatSettingDialog.clearInstance();
            }
        }
    }
}
