package com.mivaro.gameunion.activity.detail;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * "停止下载"确认框：确认后取消下载任务；取消时恢复点击前暂停的下载。
 */
final class AttentionThread implements DialogCallback {
    final GameDetailActivity activity;
    final ConfirmDialog dialog;

    AttentionThread(GameDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (activity.gameApp != null) {
            activity.gameApp.cancelTask();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        // clickedFlag 为 false 表示点击时正在下载并已暂停
        if (activity.gameApp != null && !activity.clickedFlag) {
            activity.gameApp.resumeTask();
        }
    }

    @Override
    public void onDismiss() {
    }
}
