/*
 * Maps local-game broadcasts for a DownloadTabBaseActivity to change codes: installed 1,
 * uninstalled 2, last-trigger-time changed 3, replaced 4. Each matched action first reloads the
 * activity's localGames from LocalGameDao. It then calls localAppInstalledChanged with the GameApp
 * from the extras and the code.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 本地应用变更广播接收器
 */
final class LocalGameChangeReceiver extends BroadcastReceiver {

    final DownloadTabBaseActivity activity;

    LocalGameChangeReceiver(DownloadTabBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Stays null when the intent has no extras.
        GameApp gameApp = null;
        if (bundle != null) {
            gameApp = (GameApp) bundle.getParcelable(DownloadTabBaseActivity.gameAppKey);
        }
        // The action is a single string, so at most one block matches. Installed and uninstalled
        // need a non-null GameApp, while the other two actions pass gameApp even when it is null.
        if ((action != null) && !"".equals(action)
                && action.equals("com.mivaro.gameunion.broadcast.local_change_installed")
                && gameApp != null) {
            activity.localGames = LocalGameDao.getLocalGames(context);
            activity.localAppInstalledChanged(gameApp, 1);
        }

        if ((action != null) && !"".equals(action)
                && action.equals("com.mivaro.gameunion.broadcast.local_change_uninstalled")
                && gameApp != null) {
            activity.localGames = LocalGameDao.getLocalGames(context);
            activity.localAppInstalledChanged(gameApp, 2);
        }

        if ((action != null) && !"".equals(action)
                && action.equals("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed")) {
            activity.localGames = LocalGameDao.getLocalGames(context);
            activity.localAppInstalledChanged(gameApp, 3);
        }

        if ((action != null) && !"".equals(action)
                && action.equals("com.mivaro.gameunion.broadcast.local_change_replaced")) {
            activity.localGames = LocalGameDao.getLocalGames(context);
            activity.localAppInstalledChanged(gameApp, 4);
        }
    }
}
