package com.mivaro.gameunion.activity.downloadmanager;

import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * "删除下载任务"确认框：确认后取消并删除所有未完成的下载任务及其文件。
 */
final class DeleteConfirmListener implements DialogCallback {
    final AppDownloadActivity activity;
    final ConfirmDialog dialog;

    DeleteConfirmListener(AppDownloadActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        List list = activity.adapter.getGameList();
        List removed = new ArrayList();
        for (Object o : list) {
            GameApp app = (GameApp) o;
            if (app.getStatus() != 6 && app.getStatus() != 8) {
                app.deleteApp(activity);
                removed.add(app);
            }
        }
        list.removeAll(removed);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
