/*
 * Handles the two buttons of a CacheSizeDialog shown for a game in the search results. Cancel
 * starts or resumes the game's task unless its status is 3 or 6. Confirm makes the same choice,
 * but first checks connectivity, the network type and the remaining size against the limit from
 * AccountHelper, and sets status 4 or 15 instead of starting when those checks fail. Confirm then
 * applies that decision to each matching entry in the adapter's groups, notifies the game and the
 * adapter, and closes the dialog.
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

final class GameDownloadDialogListener implements DialogActionListener {
    final SearchResultsHolder owner;
    final GameApp app;
    final CacheSizeDialog dialog;

    GameDownloadDialogListener(SearchResultsHolder resultsHolder, GameApp gameApp, CacheSizeDialog cacheSizeDialog) {
        this.owner = resultsHolder;
        this.app = gameApp;
        this.dialog = cacheSizeDialog;
    }

    @Override
    public final void onCancel() {
        // Games with status 3 or 6 are left alone. For game types 2 and 3 the existing task is
        // resumed; any other type calls startDownloadTask.
        if ((this.app.getStatus() != 3) && (this.app.getStatus() != 6)) {
            if ((this.app.getGameType() == 2) || (this.app.getGameType() == 3)) {
                this.app.resumeTask();
                return;
            }
            this.app.startDownloadTask();
        }
    }

    @Override
    public final void onConfirm() {
        // Limit in MB that the remaining size is compared with below; a remaining size equal to
        // the limit counts as reaching it.
        int size = AccountHelper.getMobileDownloadLimit(this.owner.adapter.context);
        // remaining download size in MB
        long app_size;
        try {
            // Integer division truncates: 300 MB total with 100.5 MB downloaded gives 199, not
            // 199.5. An exception from the getters gives 0.
            app_size = (this.app.getTotalSize() - this.app.getDownloadedSize()) / 1024L / 1024L;
        } catch (Exception e) {
            app_size = 0L;
        }
        if ((this.app.getStatus() != 3) && (this.app.getStatus() != 6)) {
            if (!NetworkUtils.isNetworkConnected(this.owner.adapter.context)) {
                // With no connection the game only gets status 4 and no task is started.
                this.app.setStatus(4);
            } else {
                NetworkType networkType = NetworkTypeDetector.getInstance().getNetworkType();
                // The remaining size is compared with the limit only for network codes 5, 2, 4, 3
                // and 13. For example, a limit of 50 with 199 MB left sets status 15 and starts
                // nothing, while any other code starts or resumes whatever the size.
                if (((networkType.code == 5) || (networkType.code == 2) || (networkType.code == 4) || (networkType.code == 3) || (networkType.code == 13)) && (app_size >= size)) {
                    this.app.setStatus(15);
                } else if ((this.app.getGameType() == 2) || (this.app.getGameType() == 3)) {
                    this.app.resumeTask();
                } else {
                    this.app.startDownloadTask();
                }
            }


            // Each entry in the adapter's groups that is non-null, whose non-empty unique key
            // equals this game's and whose status is not 3 or 6 gets the same decision. The
            // decision uses this game's app_size, not the entry's own size.
            if (!ListUtil.isEmpty(this.owner.adapter.groups)) {
                for (int i = 0; i < this.owner.adapter.groups.size(); i++) {
                    List entities = ((AppGroup) this.owner.adapter.groups.get(i)).apps;
                    GameApp game;
                    if (!ListUtil.isEmpty(entities)) {
                        for (int j = 0; j < entities.size(); j++) {
                            game = (GameApp) entities.get(j);
                            if ((game != null) && (!TextUtils.isEmpty(game.getUniqueKey())) && (!TextUtils.isEmpty(this.app.getUniqueKey())) && (game.getUniqueKey().equals(this.app.getUniqueKey())) && (game.getStatus() != 3) && (game.getStatus() != 6)) {
                                if (!NetworkUtils.isNetworkConnected(this.owner.adapter.context))
                                    game.setStatus(4);
                                else {
                                    NetworkType networkType = NetworkTypeDetector.getInstance().getNetworkType();
                                    // Same outcome as the check above, written the other way
                                    // round: codes outside the five go straight to start or
                                    // resume, and codes inside compare app_size with the limit
                                    // first.
                                    if ((networkType.code != 5) && (networkType.code != 2) && (networkType.code != 4) && (networkType.code != 3) && (networkType.code != 13)) {
                                        if ((game.getGameType() != 2) && (game.getGameType() != 3)) {
                                            game.startDownloadTask();
                                        } else {
                                            game.resumeTask();
                                        }
                                    } else if (app_size >= size) {
                                        game.setStatus(15);
                                    } else if ((game.getGameType() != 2) && (game.getGameType() != 3)) {
                                        game.startDownloadTask();
                                    } else {
                                        game.resumeTask();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only when the status check passed, while the dialog is cancelled in every case.
            this.app.notifyUpdate(this.owner.adapter.context);
            this.owner.adapter.notifyDataSetChanged();
        }
        this.dialog.cancel();
    }
}
