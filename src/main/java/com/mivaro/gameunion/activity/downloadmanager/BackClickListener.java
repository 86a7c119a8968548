package com.mivaro.gameunion.activity.downloadmanager;

import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 下载管理标题栏的返回按钮。
 */
final class BackClickListener implements View.OnClickListener {
    final AppDownloadActivity activity;

    BackClickListener(AppDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.report("gue_900400_0", "bBack");
        activity.finishAndRefresh();
    }
}
