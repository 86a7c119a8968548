/*
 * Relays download-update broadcasts to a BaseAppDownLoadFragment. It reads the GameApp extra and
 * reloads the fragment's download list from AppDownloadDao unless the status is 3. It then calls
 * downLoadCallBack, so the callback sees the refreshed list.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 接收下载更新广播并通知Fragment.
 *
 */
final class FragmentDownloadReceiver extends BroadcastReceiver {
    private final BaseAppDownLoadFragment fragment;


   FragmentDownloadReceiver(BaseAppDownLoadFragment fragmentInstance) {
        fragment = fragmentInstance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns without touching the fragment.
        if (intent == null || !intent.getAction().equals("com.mivaro.gameunion.broadcast_app_download_update")) {
            return;
        }
        Bundle b = intent.getExtras();
        GameApp appInfo = (GameApp) b
                .get("intent_key_downloadappinfo");
        // 重新设置下载列表

        if (appInfo.getStatus() != 3) {
            fragment.downLoadGames = AppDownloadDao.getDownloadGames(context);
        }
        // 游戏下载回调
        fragment.downLoadCallBack(appInfo);
    }
}
