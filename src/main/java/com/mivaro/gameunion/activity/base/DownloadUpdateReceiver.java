/*
 * Receives download-update broadcasts for a DownloadTabBaseActivity. Unless the app's status is 3,
 * it reloads the activity's downLoadGames list from AppDownloadDao. It then passes the GameApp
 * from the intent extras to downLoadCallBack.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 下载更新接收器
 */
final class DownloadUpdateReceiver extends BroadcastReceiver {

    final DownloadTabBaseActivity activity;

    DownloadUpdateReceiver(DownloadTabBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("com.mivaro.gameunion.broadcast_app_download_update")) {
            GameApp app = (GameApp) intent.getExtras().get("intent_key_downloadappinfo");
            // Reloading before the callback lets downLoadCallBack see the current download list.
            if (app.getStatus() != 3) {
                activity.downLoadGames = AppDownloadDao.getDownloadGames(context);
            }
            activity.downLoadCallBack(app);
        }
    }
}
