package com.mivaro.gameunion.activity.gift;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * "停止下载"确认框：确认后取消礼包游戏的下载；取消时恢复点击前暂停的下载。
 */
final class QuitDialogListener implements DialogCallback {
    final GiftWebViewActivity activity;
    final ConfirmDialog dialog;

    QuitDialogListener(GiftWebViewActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (activity.currentApp != null) {
            activity.currentApp.cancelTask();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        // clicked 为 false 表示点击时正在下载并已暂停
        if (activity.currentApp != null && !activity.clicked) {
            activity.currentApp.resumeTask();
        }
    }

    @Override
    public void onDismiss() {
    }
}
