package com.mivaro.gameunion.activity.main;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.search.SearchActivity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 首页标题栏按钮: 搜索、下载管理.
 */
final class TitleClickListener implements View.OnClickListener {
    final MainActivityLauncher launcher;

    TitleClickListener(MainActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.main_title_search) {
            launcher.activity.startActivity(new Intent(launcher.activity, SearchActivity.class));
        } else if (v.getId() == R.id.main_title_download) {
            MainActivityLauncher.updateDownloadState(launcher.activity, false, false);
            ActivityLauncher.openAppDownloadsFromMain(launcher.activity);
        }
    }
}
