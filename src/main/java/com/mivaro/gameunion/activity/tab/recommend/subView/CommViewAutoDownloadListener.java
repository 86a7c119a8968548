/*
 * Handles the buttons of a CacheSizeDialog for a CommView item whose download is being resumed.
 * Cancel resumes the task unless the status is 3 or 6. Confirm repeats the connectivity and size
 * check and marks the app with status 4 or 15 if that check fails. Such a status is saved and then
 * shown through updateAppState; otherwise the task resumes. Confirm always ends by closing the
 * dialog.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;

final class CommViewAutoDownloadListener implements DialogActionListener {
    final CommView view;
    final GameApp app;
    final CacheSizeDialog dialog;
    CommViewAutoDownloadListener(CommView _this, GameApp app, CacheSizeDialog dialog) {
        view = _this;
        this.app = app;
        this.dialog = dialog;
    }
    @Override
    public void onCancel() {
        if (app.getStatus() != 3
                && app.getStatus() != 6) {
            app.resumeTask();
        }
    }

    @Override
    public void onConfirm() {
        int num = AccountHelper.getMobileDownloadLimit(view.context);
        // Remaining megabytes, rounded down by integer division; size stays 0 if a getter throws.
        long size = 0;
        try {
            long giftLong = app.getDownloadedSize();
            size = (app.getTotalSize() - giftLong) / 1024 / 1024;
        } catch (Exception e) {
        }
        // Statuses 3 and 6 leave the app untouched on either button.
        if (app.getStatus() != 3
                && app.getStatus() != 6) {
            if (NetworkUtils.isNetworkConnected(view.context)) {
                NetworkType networkType = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                // The size must be strictly above the limit: with num 20, a remaining 20 MB
                // resumes the task and 21 MB sets status 15.
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3
                        || networkType.code == 13)
                        && size > num) {
                    app.setStatus(15);
                    app.saveStatus(view.context);
                    view.updateAppState(app);
                } else {
                    app.resumeTask();
                }
            } else {
                // With no connection the app gets status 4 and the task does not resume.
                app.setStatus(4);
                app.saveStatus(view.context);
                view.updateAppState(app);
            }
        }
        dialog.cancel();
    }
}
