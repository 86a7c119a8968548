package com.mivaro.gameunion.activity.detail;

import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;

/**
 * 移动网络下更新/继续下载的提示框：确认后继续（或开始更新）下载。
 */
final class RecommAdapter implements DialogActionListener {
    final GameDetailActivity activity;
    final int source;
    final CacheSizeDialog dialog;

    RecommAdapter(GameDetailActivity activity, int source, CacheSizeDialog dialog) {
        this.activity = activity;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (activity.gameApp != null) {
            activity.gameApp.resumeTask();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
