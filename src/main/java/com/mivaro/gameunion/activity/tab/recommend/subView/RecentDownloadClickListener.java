package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;

import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

import java.util.List;

/**
 * "最近在玩"里有更新的游戏：已下载的安装，下载中的暂停，其余开始或继续下载更新包
 */
final class RecentDownloadClickListener implements View.OnClickListener {
    final RecentPlayedView view;
    final GameApp app;
    final List downloads;

    RecentDownloadClickListener(RecentPlayedView view, GameApp app, List downloads) {
        this.view = view;
        this.app = app;
        this.downloads = downloads;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("gue_100000_0", "recent|update|" + app.getPackageName());
        GameApp task = app;
        if (downloads != null && downloads.contains(app)) {
            task = (GameApp) downloads.get(downloads.indexOf(app));
        }
        int status = task.getStatus();
        if (status == 6) {
            task.install(view.context);
        } else if (status == 2 || status == 3 || status == 7) {
            task.pauseTask();
        } else if (task != app) {
            task.resumeTask();
        } else {
            app.startDownloadTask();
        }
        view.reload();
    }
}
