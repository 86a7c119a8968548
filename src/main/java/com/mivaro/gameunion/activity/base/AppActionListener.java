/*
 * Handles the two buttons of the dialog that the list adapter shows for one app. Each listener is
 * built for one dialog and holds the adapter, the app and that dialog, so it can change the app's
 * status, save it, redraw the list and close the dialog. Both actions leave an app in status 3 or
 * 6 alone. Cancel otherwise resumes the task. Confirm first checks the connection and the network
 * type, and compares the remaining download size with the account's mobile download limit.
 */
package com.mivaro.gameunion.activity.base;

import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.preference.AccountHelper;

/**
 * 下载点击事件处理
 */
final class AppActionListener implements DialogActionListener
{
    final AppListAdapter adapter;
    final GameApp app;
    final CacheSizeDialog dialog;

    AppActionListener(AppListAdapter adapter,GameApp app,final CacheSizeDialog dialog)
    {
        this.adapter = adapter;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel()
    {
        // Same guard as in onConfirm: statuses 3 and 6 are never resumed from here.
        if ((this.app.getStatus() != 3)
                && (this.app.getStatus() != 6))
        {
            this.app.resumeTask();
        }
    }

    @Override
    public final void onConfirm()
    {
        int maxCacheSize = AccountHelper.getMobileDownloadLimit(this.adapter.context);
        long apkSize = 0L;
        try
        {
            // Remaining bytes become whole mebibytes by truncating division; for example,
            // 50,000,000 bytes left gives 47. If a getter throws, the value stays 0, so the limit
            // check below cannot trip.
            apkSize = (this.app.getTotalSize() - this.app.getDownloadedSize()) / 1024L / 1024L;
        }
        catch (Exception e)
        {
        }

        if ((this.app.getStatus() != 3)
                && (this.app.getStatus() != 6))
        {
            if (NetworkUtils.isNetworkConnected(this.adapter.context))
            {
                NetworkType networkType = NetworkTypeDetector
                        .getInstance().getNetworkType();
                // On network codes 5, 2, 4, 3 or 13, a remaining size above the limit sets status
                // 15 and does not resume. Saving and notifying redraw the row with that status.
                if (((networkType.code == 5)
                        || (networkType.code == 2)
                        || (networkType.code == 4)
                        || (networkType.code == 3) || (networkType.code == 13))
                        && (apkSize > maxCacheSize))
                {
                    this.app.setStatus(15);
                    this.app.saveStatus(this.adapter.context);
                    this.adapter.notifyDataSetChanged();
                }
                else
                {
                    this.app.resumeTask();
                }
            }
            else
            {
                // With no connection the app is set to status 4 and saved, not resumed.
                this.app.setStatus(4);
                this.app.saveStatus(this.adapter.context);
                this.adapter.notifyDataSetChanged();
            }
        }
        // This runs on every path, including the skipped statuses, so confirm always closes the
        // dialog.
        this.dialog.cancel();
    }
}
