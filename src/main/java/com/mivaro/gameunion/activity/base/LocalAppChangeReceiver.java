/*
 * Listens for broadcasts about installed games changing and passes each one to the download
 * activity. For each of four actions it reloads the activity's local game list from the database
 * and then calls localAppInstalledChanged with a code. The codes are 1 for installed, 2 for
 * uninstalled, 3 for last trigger time changed and 4 for replaced. The list is reloaded before the
 * callback so the activity sees the new state.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 手机已安装或卸载的游戏变化接口
 */
final class LocalAppChangeReceiver extends BroadcastReceiver
{
    /**
     * The receiver writes this activity's localGames field directly, not through a method.
     */
    final BaseAppDownLoadFragmentActivity activity;

    LocalAppChangeReceiver(BaseAppDownLoadFragmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        GameApp app = null;
        if (extras != null)
        {
            // The app comes from the extras under the activity's key; without extras it stays
            // null.
            app = (GameApp)extras.getParcelable(BaseAppDownLoadFragmentActivity.gameAppKey);
        }

        // Installed and uninstalled events are dropped when no app was sent.
        if (action != null
                && !"".equals(action)
                && action.equals("com.mivaro.gameunion.broadcast.local_change_installed") && app != null)
        {
            this.activity.localGames = LocalGameDao
                    .getLocalGames(context);
            this.activity.localAppInstalledChanged(app, 1);
        }
        if (action != null
                && !"".equals(action)
                && action
                        .equals("com.mivaro.gameunion.broadcast.local_change_uninstalled") && app != null)
        {
            this.activity.localGames = LocalGameDao
                    .getLocalGames(context);
            this.activity.localAppInstalledChanged(app, 2);
        }
        // The trigger-time and replaced events do not check the app, so a null app can reach the
        // callback.
        if (action != null
                && !"".equals(action)
                && action.equals("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed"))
        {
            this.activity.localGames = LocalGameDao.getLocalGames(context);
            this.activity.localAppInstalledChanged(app, 3);
        }
        if (action != null
                && !"".equals(action)
                && action
                        .equals("com.mivaro.gameunion.broadcast.local_change_replaced"))
        {
            this.activity.localGames = LocalGameDao.getLocalGames(context);
            this.activity.localAppInstalledChanged(app, 4);
        }
    }
}
