package com.mivaro.gameunion.activity.gift;

import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;

/**
 * 移动网络下载提示框：确认后开始下载礼包所属游戏。
 */
final class MobileDownloadListener implements DialogActionListener {
    final GiftWebViewActivity activity;
    final CacheSizeDialog dialog;

    MobileDownloadListener(GiftWebViewActivity activity, CacheSizeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (activity.currentApp != null) {
            activity.currentApp.startDownloadTask();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
