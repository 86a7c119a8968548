/*
 * Starts or resumes the self-upgrade download when the download-and-setup broadcast arrives. The
 * upgrade info comes from the manager, or from SelfUpgradeDao if the manager has none yet; if
 * neither has it, nothing happens.
 */
package com.mivaro.gameunion.service.selfupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

final class DownloadReceiver extends BroadcastReceiver {
    final SelfUpgradeManager manager;

    DownloadReceiver(SelfUpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (manager.upgradeInfo == null) {
            manager.upgradeInfo = SelfUpgradeDao.getSelfUpgradeInfo(SelfUpgradeManager.context);
            if (manager.upgradeInfo == null) {
                return;
            }
        }

        if (!TextUtils.isEmpty(manager.upgradeInfo.url)) {
            List<GameApp> tempList = AppDownloadDao.queryByUrl(SelfUpgradeManager.context, manager.upgradeInfo.url);
            // With no download record for the URL, any upgrade notifications are cleared and a
            // fresh GameApp is built from the upgrade info.
            if (tempList == null || tempList.size() == 0) {// 没有下载记录时重新创建一个去下载
                if (SelfUpgradeManager.notification != null) {
                    SelfUpgradeManager.notification.cancelAllNotifications(SelfUpgradeManager.context);
                }
                GameApp installItem = new GameApp();
                if (!TextUtils.isEmpty(manager.upgradeInfo.url)) {
                    installItem.setDownloadUrl(manager.upgradeInfo.url);
                }
                // Recorded before the task starts, so AppDownloadReceiver saves this version code
                // with each progress message.
                manager.checkFrom = manager.upgradeInfo.versionCode;// 版本号码
                installItem.setName("星河乐园");
                installItem.setUpdateWords("");
                installItem.setPackageName("com.mivaro.gameunion");
                installItem.setVersionCode(manager.upgradeInfo.versionCode);
                installItem.startDownloadTask();

            } else {
                // Only the first matching record is used, and one already at status 6 (complete)
                // is not restarted.
                GameApp app = tempList.get(0);
                if (app != null && app.getStatus() != 6) {// 尚未下载完成时继续下载
                    app.startDownloadTask();
                }
            }
        }
    }
}
