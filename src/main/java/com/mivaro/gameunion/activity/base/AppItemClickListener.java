/*
 * Handles taps on the action button of an app list row. It reads the row's GameApp and status code
 * from the view's tags and picks a stats event id and position from the class of the adapter's
 * context. It then starts, resumes, pauses, launches or installs the app, depending on the status.
 * On network type codes 5, 2, 4, 3 and 13, a download whose remaining size is over the user's
 * mobile download limit goes through a confirm dialog first; the dialog is wired to
 * DownloadDialogCallback, which writes back into this listener's sourceType. When eventId ends up
 * non-empty, a stats record is reported after the action.
 */
package com.mivaro.gameunion.activity.base;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.detail.GameDetailAuthorGameActivity;
import com.mivaro.gameunion.activity.detail.GameDetailGameTagActivity;
import com.mivaro.gameunion.activity.gamecategory.GameCategoryActivity;
import com.mivaro.gameunion.activity.gamespecial.GameSpecialActivity;
import com.mivaro.gameunion.activity.recentplay.GameRecentPlayActivity;
import com.mivaro.gameunion.activity.tab.rankinglist.TabRankingListActivity;
import com.mivaro.gameunion.activity.tab.recommend.TabRecommendActivity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.activity.update.UpdateManagerActivity;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.gamemedal.GameMedalItemActivity;
import com.mivaro.gameunion.gamemedal.MedalConstants;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

/**
 * 应用列表单项点击事件监听
 */
final class AppItemClickListener implements View.OnClickListener {

    /**
     * Supplies the context, whose class picks the stats branch, and the app list used for the
     * index in reports; DownloadDialogCallback also reaches the context through this field.
     */
    final AppListAdapter adapter;

    /**
     * Stats event id, kept across clicks, so a branch that does not assign it reuses the last
     * value; nothing is reported while it is empty.
     */
    String eventId;
    /**
     * Action code used only in update-manager reports: 3 for statuses 1/5/10/4/15, 2 for pause, 0
     * for -2; other statuses keep the previous value.
     */
    int actionType;
    /**
     * Source code used in the other reports: 0 for start or resume, 3 for statuses 1/5/10/4/15, 2
     * for pause, 5 for launch, 4 for install; DownloadDialogCallback also sets it to 0.
     */
    int sourceType;

    AppItemClickListener(AppListAdapter adapter) {
        this.adapter = adapter;
        this.eventId = "";
        this.actionType = 0;
        this.sourceType = 0;

    }

    @Override
    public final void onClick(View v) {
        // The row's GameApp travels in tag_first and its status code in tag_second.
        GameApp app = (GameApp) v.getTag(R.id.tag_first);
        // User's mobile download limit, compared directly against difSize, which is in whole
        // megabytes.
        int netSet = AccountHelper.getMobileDownloadLimit(adapter.context);
        long difSize = 0;
        try {
            // Remaining bytes become whole megabytes by integer division, e.g. 52,428,800 total
            // minus 10,485,760 downloaded gives 40; if this throws, difSize stays 0.
            difSize = (app.getTotalSize() - app.getDownloadedSize()) / 1024 / 1024;
        } catch (Exception e) {
        }
        int statu = (Integer) v.getTag(R.id.tag_second);
        String position;

        // Picks eventId and position by the context's class; the checks run in order, so a context
        // matching several classes takes the first match.
        if (adapter.context instanceof GameSpecialActivity) {
            eventId = "";
            /** 游戏专区页面-> 推荐游戏页面位置 **/
            position = GameSpecialActivity.statsPosition;
        } else if (adapter.context instanceof GameCategoryActivity) {
            // Every matched category name sets eventId to empty, and a name that matches none
            // leaves eventId as the previous click set it.
            if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_game_want_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_duli_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_biying_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_lishi_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_juese_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_xiuxian_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_jingsu_name))) {
                eventId = "";
            } else if (GameCategoryActivity.categoryName.equals(adapter.context
                    .getString(R.string.game_category_yunying_name))) {
                eventId = "";
            }
            /** 游戏分类页面-> 游戏分类大类排行位置 **/
            position = GameCategoryActivity.statsPosition;
        } else if (adapter.context instanceof GameDetailGameTagActivity) {
            eventId = "";
            position = "";
        } else if (adapter.context instanceof GameDetailAuthorGameActivity) {
            eventId = "";
            position = "";
        } else if (adapter.context instanceof UpdateManagerActivity) {
            eventId = "";
            position = "";
        } else if (adapter.context instanceof GameRecentPlayActivity) {
            eventId = "";
            position = "";
        } else if (adapter.context instanceof GameMedalItemActivity) {
            eventId = "";
            position = "" + MedalConstants.statsPosition;
        } else if (adapter.context instanceof TabRankingListActivity) {
            eventId = "";
            // Ranking list rows carry their own position string in tag_eighth.
            position = (String) v.getTag(R.id.tag_eighth);
        } else if (adapter.context instanceof BaseDownloadAcitvity) {
            // Only this branch takes eventId from the view (tag_nineth), so only this context can
            // make it non-empty on the current click.
            eventId = (String) v.getTag(R.id.tag_nineth);
            position = "";
        } else if (adapter.context instanceof TabRecommendActivity) {
            eventId = "";
            position = "";
        } else {
            position = "";
        }

        // The status blocks below test disjoint values, so at most one runs per click. Status -1
        // or 9: game types 2 and 3 resume a task, and other types start a new download, which
        // needs a URL.
        if (statu == -1 || statu == 9) {// 开始或继续下载
            NetworkType type = NetworkTypeDetector.getInstance()
                    .getNetworkType();
            if (type.code == 5 || type.code == 2
                    || type.code == 4 || type.code == 3
                    || type.code == 13) {
                // Strictly greater here: with a limit of 30 and 30 MB left, the download starts,
                // while the later blocks use >= and would show a dialog.
                if (difSize > netSet) {
                    showDownloadDialog(app);
                } else {
                    if (app.getGameType() == 2
                            || app.getGameType() == 3) {
                        sourceType = 0;
                        app.resumeTask();
                    } else {
                        // An empty URL shows a data error and returns before any stats report.
                        if (TextUtils.isEmpty(app.getDownloadUrl())) {
                            ToastUtil.show(adapter.context, R.string.data_error);
                            return;
                        }
                        sourceType = 0;
                        app.startDownloadTask();
                    }
                }
            } else {
                if (app.getGameType() == 2
                        || app.getGameType() == 3) {
                    sourceType = 0;
                    app.resumeTask();
                } else {
                    if (TextUtils.isEmpty(app.getDownloadUrl())) {
                        ToastUtil.show(adapter.context, R.string.data_error);
                        return;
                    }
                    sourceType = 0;
                    app.startDownloadTask();
                }
            }
        }

        // Statuses 1, 5, 10, 4 and 15: type 1 starts a download, types 2 and 3 resume, and any
        // other type only sets both codes to 3. Over-limit cases on the listed network codes open
        // adapter.showDownloadDialog, except type 1, which uses this class's own dialog.
        if (statu == 1 || statu == 5 || statu == 10 || statu == 4
                || statu == 15) {
            actionType = 3;
            sourceType = 3;
            if (app.getGameType() == 1) {
                NetworkType type = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                if (type.code == 5
                        || type.code == 2
                        || type.code == 4
                        || type.code == 3
                        || type.code == 13) {
                    if (difSize >= netSet) {
                        showDownloadDialog(app);
                    } else {
                        app.startDownloadTask();
                    }
                } else {
                    app.startDownloadTask();
                }
            }
            if (app.getGameType() == 2) {
                NetworkType type = NetworkTypeDetector.getInstance()
                        .getNetworkType();

                if (type.code == 5
                        || type.code == 2
                        || type.code == 4
                        || type.code == 3
                        || type.code == 13) {
                    if (difSize >= netSet) {
                        adapter.showDownloadDialog(app);
                    } else {
                        app.resumeTask();
                    }
                } else {
                    app.resumeTask();
                }
            }
            if (app.getGameType() == 3) {
                NetworkType type = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                if (type.code == 5
                        || type.code == 2
                        || type.code == 4
                        || type.code == 3
                        || type.code == 13) {
                    if (difSize >= netSet) {
                        adapter.showDownloadDialog(app);
                    } else {
                        app.resumeTask();
                    }
                } else {
                    app.resumeTask();
                }
            }
        }

        // Statuses 3, 2 and 7 pause the task and set both codes to 2.
        if (statu == 3 || statu == 2 || statu == 7) {// 暂停下载
            app.pauseTask();
            actionType = 2;
            sourceType = 2;
        }
        // Status 8 launches the game with the context cast to Activity, and sets sourceType to 5.
        if (statu == 8) {// 取消下载
            app.launchGame((android.app.Activity) adapter.context);
            sourceType = 5;
        }

        // Status 6 runs the install and sets sourceType to 4.
        if (statu == 6) {// 删除应用
            app.install(adapter.context);
            sourceType = 4;
        }

        // ----------以下为状态参数为负值的按钮点击事件处理--------------
        if (statu == -2) {// 继续下载
            // Status -2 resumes the task behind the same network and size gate (>=) as the blocks
            // above, with both codes 0.
            actionType = 0;
            sourceType = 0;
            NetworkType type = NetworkTypeDetector.getInstance()
                    .getNetworkType();
            if (type.code == 5 || type.code == 2
                    || type.code == 4 || type.code == 3
                    || type.code == 13) {
                if (difSize >= netSet) {
                    adapter.showDownloadDialog(app);
                } else {
                    app.resumeTask();
                }
            } else {
                app.resumeTask();
            }
        }

        // Reports only when eventId is non-empty. The record is numbers joined with no separator,
        // and game type is shifted down by 1: list index 2, game type 2, sourceType 0 and game id
        // 123 give "210123".
        if (!TextUtils.isEmpty(eventId)) {
            if (adapter.context instanceof UpdateManagerActivity) {// 游戏更新数据的埋点
                // Update-manager reports use actionType in place of sourceType and skip statuses 8
                // and 6.
                if (statu != 8 && statu != 6) {// 取消和删除不上报
                    StatsReporter.report(eventId, adapter.getApps().indexOf(app) + ""
                            + (app.getGameType() - 1) + "" + actionType + ""
                            + app.getGameId());

                }
            } else if (adapter.context instanceof GameCategoryActivity) {
                StatsReporter.report(eventId, adapter.getApps().indexOf(app) + ""
                        + position + ""
                        + (app.getGameType() - 1) + "" + sourceType + ""
                        + app.getGameId());
            } else if (adapter.context instanceof GameSpecialActivity) {
                StatsReporter.report(eventId, position + ""
                        + adapter.getApps().indexOf(app) + ""
                        + (app.getGameType() - 1) + "" + sourceType + ""
                        + app.getGameId());
            } else if (adapter.context instanceof GameMedalItemActivity) {
                StatsReporter.report(eventId, position + ""
                        + adapter.getApps().indexOf(app) + ""
                        + (app.getGameType() - 1) + "" + sourceType + ""
                        + app.getGameId());
            } else if (adapter.context instanceof TabRankingListActivity) {
                // Ranking reports use the tag_eighth position in place of the list index.
                StatsReporter.report(eventId, position + ""
                        + (app.getGameType() - 1) + "" + sourceType + ""
                        + app.getGameId());
            } else if (adapter.context instanceof TabRecommendActivity) {
                StatsReporter.report(eventId, position
                        + adapter.getApps().indexOf(app) + ""
                        + (app.getGameType() - 1) + "" + sourceType + ""
                        + app.getGameId());
            } else {
                StatsReporter.report(eventId, adapter.getApps().indexOf(app) + ""
                        + (app.getGameType() - 1) + "" + sourceType + ""
                        + app.getGameId());
            }
        }

    }

    /**
     * 弹出下载确认框
     */
    private void showDownloadDialog(GameApp app) {
        // Builds a CacheSizeDialog whose actions go to a DownloadDialogCallback holding this
        // listener and app; touches outside the dialog don't cancel it.
        CacheSizeDialog downDialog = new CacheSizeDialog(adapter.context);
        downDialog.setActionListener(new DownloadDialogCallback(this, app, downDialog));
        downDialog.setCanceledOnTouchOutside(false);
        downDialog.show();
    }

}
