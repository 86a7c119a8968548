/*
 * Handles the two buttons of the confirm dialog that AppItemClickListener opens for a large
 * download on a listed network type. Both paths act only when the app's status is neither 3 nor 6.
 * Before resuming (game types 2 and 3) or starting a download, they set the listener's shared
 * sourceType to 0. Confirm rechecks connectivity and the size limit first, then closes the dialog
 * at the end.
 */
package com.mivaro.gameunion.activity.base;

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
 * 下载对话框回调
 */
final class DownloadDialogCallback implements DialogActionListener {
    final AppItemClickListener clickListener;
    final GameApp app;
    final CacheSizeDialog dialog;

    DownloadDialogCallback(AppItemClickListener clickListener, GameApp app, CacheSizeDialog dialog) {
        this.clickListener = clickListener;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        // Cancel still resumes or starts the download, without rechecking the network or the size.
        if (app.getStatus() != 3 && app.getStatus() != 6) {
            if (app.getGameType() == 2 || app.getGameType() == 3) {
                clickListener.sourceType = 0;
                app.resumeTask();
            } else {
                if (TextUtils.isEmpty(app.getDownloadUrl())) {
                    ToastUtil.show(clickListener.adapter.context, R.string.data_error);
                    return;
                }
                clickListener.sourceType = 0;
                app.startDownloadTask();
            }
        }
    }

    @Override
    public final void onConfirm() {
        // Size and limit are recomputed from the app's current values at confirm time, the same
        // way AppItemClickListener computes them.
        int netSet = AccountHelper.getMobileDownloadLimit(clickListener.adapter.context);
        long difSize = 0;
        try {
            difSize = (app.getTotalSize() - app.getDownloadedSize()) / 1024 / 1024;
        } catch (Exception e) {
        }
        if (app.getStatus() != 3 && app.getStatus() != 6) {
            if (NetworkUtils.isNetworkConnected(clickListener.adapter.context)) {
                NetworkType type = NetworkTypeDetector.getInstance().getNetworkType();
                // Downloads when the network code is outside 5, 2, 4, 3, 13 or the remaining size
                // is at most the limit. With a limit of 30, 30 MB left proceeds, while 31 MB on
                // code 2 sets status 15.
                if ((type.code != 5 && type.code != 2 && type.code != 4
                        && type.code != 3 && type.code != 13) || difSize <= netSet) {
                    if (app.getStatus() != 3 && app.getStatus() != 6) {
                        if (app.getGameType() == 2 || app.getGameType() == 3) {
                            clickListener.sourceType = 0;
                            app.resumeTask();
                        } else {
                            if (TextUtils.isEmpty(app.getDownloadUrl())) {
                                ToastUtil.show(clickListener.adapter.context, R.string.data_error);
                                return;
                            }
                            clickListener.sourceType = 0;
                            app.startDownloadTask();
                        }
                    }
                } else {
                    // The status is saved and the adapter refreshed so the row redraws with the
                    // new state.
                    app.setStatus(15);
                    app.saveStatus(clickListener.adapter.context);
                    clickListener.adapter.notifyDataSetChanged();
                }
            } else {
                // With no connection, the app is given status 4 instead of downloading.
                app.setStatus(4);
                app.saveStatus(clickListener.adapter.context);
                clickListener.adapter.notifyDataSetChanged();
            }
        }
        dialog.cancel();
    }
}
