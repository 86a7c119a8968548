package com.mivaro.gameunion.floatdialog;

import com.mivaro.gameunion.floatwindow.floattingicon.homekey.HomeKeyCallback;

/**
 * 关闭弹窗回调
 */
final class FloatIconDismissListener implements HomeKeyCallback {
    final FloatSettingDialog dialog;

    FloatIconDismissListener(FloatSettingDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onFloatIconClose() {
        dialog.dismiss();
    }
}
