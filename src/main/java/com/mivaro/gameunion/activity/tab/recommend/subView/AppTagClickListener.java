/*
 * Handles a tap on a game's download button inside a CommView. It reads the GameApp from the
 * tapped view's tag, works out how many megabytes are still to fetch, and picks an action from the
 * app's status. Starting or resuming a download first passes a network-type and size check, which
 * can open one of CommView's dialogs instead. Pausing, installing and launching act at once.
 * Whenever no dialog opens, the action follows a StatsReporter call, made only when the owning
 * CommView has a recommendBox whose layout is 0 or 1.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

final class AppTagClickListener implements View.OnClickListener {
    /**
     * The owning view. Its context and recommendBox fields and its dialog methods are read at tap
     * time, so they reflect the view's state when the tap happens.
     */
    final CommView view;
    /**
     * The item's list position, which goes at the front of every stats string. Only the
     * constructor writes it.
     */
    private int position;

    public AppTagClickListener(CommView _this, int position) {
        this.view = _this;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold a GameApp or be null; a tag of any other type throws
        // ClassCastException here.
        final GameApp app = (GameApp) v.getTag();
        // A tap on a view with no tag does nothing at all.
        if (app != null) {
            // Every tap on a tagged view sets the stat source to an empty string before any
            // download action below runs.
            app.setStatSource("");
            // This limit is compared against the remaining megabytes in every size check below.
            int num = AccountHelper.getMobileDownloadLimit(view.context);
            long size = 0;
            // Remaining size in whole megabytes, rounded down by the integer divisions. For
            // example, a total of 52,428,800 bytes with 10,485,760 downloaded leaves 41,943,040
            // bytes, which gives 40. If either getter throws, size stays 0.
            try {
                long giftLong = app.getDownloadedSize();
                size = (app.getTotalSize() - giftLong) / 1024 / 1024;
            } catch (Exception e) {
            }
            // Status is read once, and the status sets tested below (-1/9, 1/5/10/4/15, 3/2/7, 8,
            // 6, -2) do not overlap. So at most one branch acts per tap, and any other status does
            // nothing.
            int status = app.getStatus();
            if (status == -1 || status == 9) {
                NetworkType networkType = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                // In this branch the remaining size must be strictly above the limit to open
                // showDownloadDialog. With num 20, a size of 20 goes straight to the download and
                // a size of 21 opens the dialog.
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3
                        || networkType.code == 13)
                        && size > num) {
                    view.showDownloadDialog(app);
                } else {
                    // Stats are sent only when the view has a recommendBox whose layout is 0 or 1;
                    // both branches build the same string.
                    if (view.recommendBox != null) {
                        if (view.recommendBox.layout == 0) {
                            // The report string is the position, the game type minus one and the
                            // game id run together with no separator. Position 2, type 1 and id
                            // 305 give "20305".
                            StatsReporter.report("",
                                    "" + position + "" + (app.getGameType() - 1) + ""
                                            + app.getGameId());
                        } else if (view.recommendBox.layout == 1) {
                            StatsReporter.report("",
                                    "" + position + ""
                                            + (app.getGameType() - 1) + "" + app.getGameId());
                        }
                    }
                    // Game types 2 and 3 continue an existing task; every other type needs a
                    // download URL to start a new one.
                    if (app.getGameType() == 2
                            || app.getGameType() == 3) {
                        app.resumeTask();
                    } else {
                        // With no URL the user sees the toast_url message and no task starts.
                        if (TextUtils.isEmpty(app.getDownloadUrl())) {
                            ToastUtil.show(view.context, R.string.toast_url);
                        } else {
                            app.startDownloadTask();
                        }
                    }
                }
            }
            // For these statuses the action depends on game type: type 1 starts a download, types
            // 2 and 3 resume, and any other type does nothing.
            if (status == 1
                    || status == 5
                    || status == 10 || status == 4
                    || status == 15) {
                if (app.getGameType() == 1) {
                    NetworkType networkType = NetworkTypeDetector.getInstance()
                            .getNetworkType();
                    // This size check includes equality: with num 20, a remaining size of exactly
                    // 20 opens the dialog.
                    if ((networkType.code == 5
                            || networkType.code == 2
                            || networkType.code == 4
                            || networkType.code == 3
                            || networkType.code == 13)
                            && size >= num) {
                        view.showDownloadDialog(app);
                    } else {
                        if (view.recommendBox != null) {
                            if (view.recommendBox.layout == 0) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getGameType() - 1) + ""
                                                        + app.getGameId());
                            } else if (view.recommendBox.layout == 1) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getGameType() - 1) + ""
                                                        + app.getGameId());
                            }
                        }
                        app.startDownloadTask();
                    }
                }
                // When the size check trips, types 2 and 3 open showResumeDialog rather than
                // showDownloadDialog, and they call resumeTask otherwise.
                if (app.getGameType() == 2) {
                    NetworkType networkType = NetworkTypeDetector.getInstance()
                            .getNetworkType();
                    if ((networkType.code == 5
                            || networkType.code == 2
                            || networkType.code == 4
                            || networkType.code == 3
                            || networkType.code == 13)
                            && size >= num) {
                        view.showResumeDialog(app);
                    } else {
                        if (view.recommendBox != null) {
                            if (view.recommendBox.layout == 0) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getGameType() - 1) + ""
                                                        + app.getGameId());
                            } else if (view.recommendBox.layout == 1) {
                                StatsReporter.report(
                                        "",
                                        "" + position + ""
                                                + (app.getGameType() - 1)
                                                + "" + app.getGameId());
                            }
                        }
                        app.resumeTask();
                    }
                }
                if (app.getGameType() == 3) {
                    NetworkType networkType = NetworkTypeDetector.getInstance()
                            .getNetworkType();
                    if ((networkType.code == 5
                            || networkType.code == 2
                            || networkType.code == 4
                            || networkType.code == 3
                            || networkType.code == 13)
                            && size >= num) {
                        view.showResumeDialog(app);
                    } else {
                        if (view.recommendBox != null) {
                            if (view.recommendBox.layout == 0) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getGameType() - 1) + ""
                                                        + app.getGameId());
                            } else if (view.recommendBox.layout == 1) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getGameType() - 1) + ""
                                                        + app.getGameId());
                            }
                        }
                        app.resumeTask();
                    }
                }
            }
            // Statuses 3, 2 and 7 pause the task after reporting; no network or size check applies
            // to them.
            if (status == 3 || status == 2
                    || status == 7) {
                if (view.recommendBox != null) {
                    if (view.recommendBox.layout == 0) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getGameType() - 1) + ""
                                                + app.getGameId());
                    } else if (view.recommendBox.layout == 1) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getGameType() - 1) + ""
                                                + app.getGameId());
                    }
                }
                app.pauseTask();
            }
            // Status 8 hands the app to install with the view's context, after reporting.
            if (status == 8) {
                if (view.recommendBox != null) {
                    if (view.recommendBox.layout == 0) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getGameType() - 1) + ""
                                                + app.getGameId());
                    } else if (view.recommendBox.layout == 1) {
                        StatsReporter.report("",
                                "" + position + ""
                                        + (app.getGameType() - 1)
                                        + "" + app.getGameId());
                    }
                }
                app.install(view.context);
            }
            if (status == 6) {
                if (view.recommendBox != null) {
                    if (view.recommendBox.layout == 0) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getGameType() - 1) + ""
                                                + app.getGameId());
                    } else if (view.recommendBox.layout == 1) {
                        StatsReporter
                                .report("",
                                        "" + position + "" + (app.getGameType() - 1) + ""
                                                + app.getGameId());
                    }
                }
                // The cast requires view.context to be an Activity; any other Context throws
                // ClassCastException.
                app.launchGame((android.app.Activity) view.context);
            }
            // Status -2 follows the same resume path as game types 2 and 3 above, including
            // equality in the size test.
            if (status == -2) {
                NetworkType networkType = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3
                        || networkType.code == 13)
                        && size >= num) {
                    view.showResumeDialog(app);
                } else {
                    if (view.recommendBox != null) {
                        if (view.recommendBox.layout == 0) {
                            StatsReporter
                                    .report("",
                                            "" + position + ""
                                                    + (app.getGameType() - 1) + ""
                                                    + app.getGameId());
                        } else if (view.recommendBox.layout == 1) {
                            StatsReporter
                                    .report("",
                                            "" + position + ""
                                                    + (app.getGameType() - 1) + ""
                                                    + app.getGameId());
                        }
                    }
                    app.resumeTask();
                }

            }
        }
    }
}
