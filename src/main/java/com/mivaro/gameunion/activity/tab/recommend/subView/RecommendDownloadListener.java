/*
 * Handles the buttons of a CacheSizeDialog raised from an AppDownloadHolder. It works like the
 * CommView dialog handler but takes its context from owner.host and redraws through refreshApp.
 * Both buttons ignore apps whose status is 3 or 6. Cancel starts or resumes the task by game type.
 * Confirm first applies the connectivity and size check, saving status 4 or 15 when that check
 * fails.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;

/**
 * 对话框对应的下载事件处理
 */
final class RecommendDownloadListener implements DialogActionListener{
    final GameApp app;
    final CacheSizeDialog dialog;
    RecommendDownloadListener(AppDownloadHolder _this, GameApp app, CacheSizeDialog dialog) {
        owner = _this;
        this.app = app;
        this.dialog = dialog;
    }

    /**
     * The final holder whose host supplies the context and refreshApp; it is declared after the
     * constructor but still set there.
     */
    final AppDownloadHolder owner;

    @Override
    public void onCancel() {
        if (app.getStatus() != 3
                && app.getStatus() != 6) {
            if (app.getGameType() == 2
                    || app.getGameType() == 3) {
                app.resumeTask();
            } else {
                if (TextUtils.isEmpty(app.getDownloadUrl())) {
                    ToastUtil.show(owner.host.context, R.string.toast_url);
                } else {
                    app.startDownloadTask();
                }
            }
        }

    }

    @Override
    public void onConfirm() {
        // The limit and the remaining megabytes, rounded down; size stays 0 if a getter throws.
        int num = AccountHelper.getMobileDownloadLimit(owner.host.context);
        long size = 0;
        try {
            long giftLong = app.getDownloadedSize();
            size = (app.getTotalSize() - giftLong) / 1024 / 1024;
        } catch (Exception e) {
        }
        if (app.getStatus() != 3
                && app.getStatus() != 6) {
            if (NetworkUtils.isNetworkConnected(owner.host.context)) {
                NetworkType networkType = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                // The size must be strictly above the limit for status 15: with num 20, a
                // remaining 21 MB sets it, while 20 MB goes on to download.
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3
                        || networkType.code == 13)
                        && size > num) {
                    app.setStatus(15);
                    app.saveStatus(owner.host.context);
                    owner.host.refreshApp(app);
                } else {
                    if (app.getStatus() != 3
                            && app.getStatus() != 6) {
                        if (app.getGameType() == 2
                                || app.getGameType() == 3) {
                            app.resumeTask();
                        } else {
                            if (TextUtils.isEmpty(app.getDownloadUrl())) {
                                ToastUtil.show(owner.host.context, R.string.toast_url);
                                // Returning here skips dialog.cancel below, so the dialog stays
                                // open after the toast.
                                return;
                            } else {
                                app.startDownloadTask();
                            }
                        }
                    }
                }
            } else {
                // Without a connection the app gets status 4, saved and shown through refreshApp.
                app.setStatus(4);
                app.saveStatus(owner.host.context);
                owner.host.refreshApp(app);
            }

        }
        dialog.cancel();

    }

}
