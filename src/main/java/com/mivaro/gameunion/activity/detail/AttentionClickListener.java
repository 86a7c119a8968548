package com.mivaro.gameunion.activity.detail;

import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;

/**
 * 移动网络下载提示框：确认后开始下载。
 */
final class AttentionClickListener implements DialogActionListener {
    final GameDetailActivity activity;
    final int source;
    final CacheSizeDialog dialog;

    AttentionClickListener(GameDetailActivity activity, int source, CacheSizeDialog dialog) {
        this.activity = activity;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (activity.gameApp != null) {
            activity.gameApp.startDownloadTask();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
