/*
 * Maps local-game broadcasts to codes for a BaseAppDownLoadFragment: installed is 1, uninstalled
 * 2, last-trigger-time changed 3 and replaced 4. For each one it first reloads the fragment's
 * localGames from LocalGameDao, then calls localAppInstalledChanged with the GameApp from the
 * extras and the code.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 接收本地游戏变化广播并通知Fragment.
 *
 */
final class FragmentLocalGameReceiver extends BroadcastReceiver {
    private final BaseAppDownLoadFragment fragment;


   FragmentLocalGameReceiver(BaseAppDownLoadFragment fragmentInstance) {
        fragment = fragmentInstance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Bundle b = intent.getExtras();
            GameApp appInfo = null;
            // With no extras appInfo stays null; that blocks codes 1 and 2, but codes 3 and 4 are
            // still delivered with a null appInfo.
            if (b != null) {
                appInfo = (GameApp) b.getParcelable(BaseAppDownLoadFragment.gameAppKey);
            }
            // The four checks are separate ifs, but an action equals at most one of the strings,
            // so at most one callback runs per broadcast. For example, an uninstalled intent
            // carrying a game_app extra reloads localGames once and calls back with code 2.
            if (action != null && !"".equals(action)
                    && action.equals("com.mivaro.gameunion.broadcast.local_change_installed")
                    && appInfo != null) {
                fragment.localGames = LocalGameDao
                        .getLocalGames(context);
                fragment
                        .localAppInstalledChanged(
                                appInfo,
                                1);
            }
            if (action != null && !"".equals(action)
                    && action.equals("com.mivaro.gameunion.broadcast.local_change_uninstalled")
                    && appInfo != null) {
                fragment.localGames = LocalGameDao
                        .getLocalGames(context);
                fragment
                        .localAppInstalledChanged(
                                appInfo,
                                2);
            }
            if (action != null && !"".equals(action)
                    && action.equals("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed")) {
                fragment.localGames = LocalGameDao
                        .getLocalGames(context);
                fragment
                        .localAppInstalledChanged(
                                appInfo,
                                3);
            }
            if (action != null && !"".equals(action)
                    && action.equals("com.mivaro.gameunion.broadcast.local_change_replaced")) {
                fragment.localGames = LocalGameDao
                        .getLocalGames(context);
                fragment
                        .localAppInstalledChanged(
                                appInfo,
                                4);
            }

    }
}
