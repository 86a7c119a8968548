/*
 * Receives download-progress broadcasts and keeps only those whose GameApp has this app's own
 * package name. Each status becomes a Message for the manager's main-thread handler, with the
 * status number reused as the message's what code. Progress statuses are throttled through
 * manager.lastProgress, which is reset to -1 on completion, network error, deletion or failure, so
 * the next download starts reporting afresh.
 */
package com.mivaro.gameunion.service.selfupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

final class AppDownloadReceiver extends BroadcastReceiver {
    final SelfUpgradeManager manager;

    AppDownloadReceiver(SelfUpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context1, Intent intent) {
        GameApp item;
        if (null != intent && intent.getAction().equals("com.mivaro.gameunion.broadcast_app_download_update")) {
            Bundle bundle = intent.getExtras(); // Bundle对象
            item = (GameApp) bundle.get("intent_key_downloadappinfo");

            if (null != item && null != item.getPackageName() && item.getPackageName().equals("com.mivaro.gameunion")) {

                if (item.getStatus() == 3) {
                    int percent = item.getProgressPercent();
                    // Only a multiple of ten that differs from the last reported percent is
                    // forwarded. For example, broadcasts at 29, 30, 30 and 31 send a single
                    // message, at 30.
                    if (percent % 10 == 0 && manager.lastProgress != percent) {
                        manager.lastProgress = percent;

                        // Saves manager.checkFrom, which DownloadReceiver sets to the upgrade's
                        // version code when it starts a new download.
                        AccountHelper.saveVersionCode(SelfUpgradeManager.context, manager.checkFrom);

                        String msg = "VersionCode ===========" + manager.checkFrom;
                        Message handlerMsg = new Message();
                        handlerMsg.what = 3;
                        handlerMsg.obj = item;
                        handlerMsg.arg1 = percent;
                        manager.handler.sendMessage(handlerMsg);
                    }

                } else if (item.getStatus() == 6) {
                    AccountHelper.saveVersionCode(SelfUpgradeManager.context, manager.checkFrom);

                    String msg = "VersionCode ===========" + manager.checkFrom;
                    Message msg2 = new Message();
                    msg2.what = 6;
                    manager.handler.sendMessage(msg2);
                    // Reset after sending, so a later download of the same package is not
                    // throttled against this one's last percent.
                    manager.lastProgress = -1;

                } else if (item.getStatus() == 4) { // 网络异常
                    manager.lastProgress = -1;

                    Message handlerMsg = new Message();
                    handlerMsg.what = 4;
                    manager.handler.sendMessage(handlerMsg);
                } else if (item.getStatus() == 9) { // 下载包被删除
                    manager.lastProgress = -1;
                    Message handlerMsg = new Message();
                    handlerMsg.what = 9;
                    handlerMsg.obj = item;
                    manager.handler.sendMessage(handlerMsg);
                } else if (item.getStatus() == 5) { // 下载失败
                    manager.lastProgress = -1;
                    Message handlerMsg = new Message();
                    handlerMsg.what = 5;
                    manager.handler.sendMessage(handlerMsg);
                } else if (item.getStatus() == 1) {
                    int percent = item.getProgressPercent();
                    if (percent % 10 == 0 && manager.lastProgress != percent) {
                        manager.lastProgress = percent;
                        AccountHelper.saveVersionCode(SelfUpgradeManager.context, manager.checkFrom);
                        Message handlerMsg = new Message();
                        handlerMsg.what = 1;
                        handlerMsg.obj = item;
                        handlerMsg.arg1 = percent;
                        manager.handler.sendMessage(handlerMsg);
                    }
                }
            }
        }
    }
}
