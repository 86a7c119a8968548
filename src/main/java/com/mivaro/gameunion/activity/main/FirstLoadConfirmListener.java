package com.mivaro.gameunion.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * MIUI V5 首次启动提示框: 确认后打开本应用的系统设置页(悬浮窗等权限).
 */
final class FirstLoadConfirmListener implements DialogCallback {
    final MainActivity activity;
    final ConfirmDialog dialog;

    FirstLoadConfirmListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onDismiss() {
    }
}
