/*
 * Handles the buttons of a CacheSizeDialog for resuming a game's task. Cancel resumes the task
 * unless the status is 3 or 6. Confirm checks connectivity first. For network codes 5, 2, 4, 3 and
 * 13 it resumes only when the remaining size in MB is below the limit from AccountHelper, and
 * otherwise sets status 15. The same rule is applied to matching entries in the adapter's groups,
 * then the game and the adapter are notified and the dialog is closed.
 */
package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;

import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;
import com.mivaro.gameunion.view.dialog.DialogActionListener;

import java.util.List;

final class GameResumeDialogListener implements DialogActionListener {
    final SearchResultsHolder owner;
    final GameApp app;
    final CacheSizeDialog dialog;

    GameResumeDialogListener(SearchResultsHolder resultsHolder, GameApp gameApp, CacheSizeDialog cacheSizeDialog) {
        this.owner = resultsHolder;
        this.app = gameApp;
        this.dialog = cacheSizeDialog;
    }

    @Override
    public final void onCancel() {
        // Game type is not checked here; resumeTask is called for any status other than 3 or 6.
        if ((this.app.getStatus() != 3) && (this.app.getStatus() != 6))
            this.app.resumeTask();
    }

    @Override
    public final void onConfirm() {
        int networkSetting = AccountHelper.getMobileDownloadLimit(this.owner.adapter.context);
        // remaining download size in MB
        long download_size;
        try {
            // Bytes become whole MB by truncating division, so 80.9 MB left gives 80. An exception
            // from the getters gives 0.
            download_size = (this.app.getTotalSize() - this.app.getDownloadedSize()) / 1024L / 1024L;
        } catch (Exception e) {
            download_size = 0L;
        }
        if ((this.app.getStatus() != 3) && (this.app.getStatus() != 6)) {
            if (!NetworkUtils.isNetworkConnected(this.owner.adapter.context)) {
                // Offline, the game gets status 4 and nothing is resumed.
                this.app.setStatus(4);
            } else {
                NetworkType networkType = NetworkTypeDetector.getInstance().getNetworkType();
                if ((networkType.code == 5) || (networkType.code == 2) || (networkType.code == 4) || (networkType.code == 3) || (networkType.code == 13)) {
                    // Strictly below the limit resumes. With a limit of 50, 49 MB left resumes and
                    // 50 MB sets status 15.
                    if (download_size < networkSetting) {
                        this.app.resumeTask();
                    } else {
                        this.app.setStatus(15);
                    }
                } else {
                    this.app.resumeTask();
                }
            }

            // Each non-null entry across all groups with the same non-empty unique key and a
            // status other than 3 or 6 gets the same outcome, judged by this game's download_size.
            if (!ListUtil.isEmpty(this.owner.adapter.groups)) {
                for (int i = 0; i < this.owner.adapter.groups.size(); i++) {
                    List entities = ((AppGroup) this.owner.adapter.groups.get(i)).apps;
                    if (!ListUtil.isEmpty(entities))
                        for (int j = 0; j < entities.size(); j++) {
                            GameApp app = (GameApp) entities.get(j);
                            if ((app != null) && (!TextUtils.isEmpty(app.getUniqueKey())) && (!TextUtils.isEmpty(this.app.getUniqueKey())) && (app.getUniqueKey().equals(this.app.getUniqueKey())) && (app.getStatus() != 3) && (app.getStatus() != 6))
                                if (!NetworkUtils.isNetworkConnected(this.owner.adapter.context)) {
                                    app.setStatus(4);
                                } else {
                                    NetworkType networkType = NetworkTypeDetector.getInstance().getNetworkType();
                                    if ((networkType.code == 5) || (networkType.code == 2) || (networkType.code == 4) || (networkType.code == 3) || (networkType.code == 13)) {
                                        if (download_size < networkSetting)
                                            app.resumeTask();
                                        else
                                            app.setStatus(15);
                                    } else {
                                        app.resumeTask();
                                    }
                                }
                        }
                }
            }
            // Notifications happen only when the status check passed; the dialog is cancelled
            // either way.
            this.app.notifyUpdate(this.owner.adapter.context);
            this.owner.adapter.notifyDataSetChanged();
        }
        this.dialog.cancel();
    }
}
