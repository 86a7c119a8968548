package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.content.SharedPreferences;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * MIUI V5 悬浮窗权限提示框：勾选“不再提示”后记入 "check" 设置.
 */
final class MiuiTipDialogListener implements DialogCallback {
    final FloatingSettingActivity activity;
    final ConfirmDialog dialog;
    final SharedPreferences.Editor editor;

    MiuiTipDialogListener(FloatingSettingActivity activity, ConfirmDialog dialog,
            SharedPreferences.Editor editor) {
        this.activity = activity;
        this.dialog = dialog;
        this.editor = editor;
    }

    @Override
    public final void onConfirm() {
        saveCheckState();
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        saveCheckState();
        dialog.cancel();
    }

    @Override
    public final void onDismiss() {
    }

    // 勾选了“不再提示”时，下次不再弹出
    private void saveCheckState() {
        editor.putBoolean("isCheck", !dialog.isChecked());
        editor.commit();
    }
}
