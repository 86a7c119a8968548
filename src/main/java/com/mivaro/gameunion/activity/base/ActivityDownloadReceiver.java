/*
 * Relays download-update broadcasts to the owning BaseAppDownLoadFragmentActivity. On each
 * matching intent it reads the GameApp extra and reloads the activity's download list from
 * AppDownloadDao unless the status is 3. It then calls downLoadCallBack with that GameApp.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 接收下载更新广播并通知Activity.
 *
 */
final class ActivityDownloadReceiver extends BroadcastReceiver {
    private final BaseAppDownLoadFragmentActivity activity;


   ActivityDownloadReceiver(BaseAppDownLoadFragmentActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns without touching the activity.
        if (intent == null || !intent.getAction().equals("com.mivaro.gameunion.broadcast_app_download_update")) {
            return;
        }
        Bundle b = intent.getExtras();
        GameApp appInfo = (GameApp) b
                .get("intent_key_downloadappinfo");
        // 重新设置下载列表
        if (appInfo.getStatus() != 3) {
            // The package-private field is written directly, so downLoadCallBack below already
            // sees the reloaded list.
            activity.downLoadGames = AppDownloadDao.getDownloadGames(context);
        }
        // 游戏下载回调
        activity.downLoadCallBack(appInfo);
    }
}
