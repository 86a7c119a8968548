/*
 * Holds the shared state of the self-upgrade flow. The application context and the notifier live
 * in static fields, AppDownloadReceiver uses the version code and last reported percent, and
 * SelfUpgradeChecker and DownloadReceiver share the upgrade info. The constructor registers both
 * receivers and clears any saved upgrade info, so a new manager starts with no pending upgrade.
 * The static helpers send the broadcasts that drive DownloadReceiver and report check results, and
 * they re-check a downloaded package.
 */
package com.mivaro.gameunion.service.selfupgrade;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.notificationbar.SelfUpgradeNotifier;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

@SuppressLint("HandlerLeak")
public final class SelfUpgradeManager {
    private final String tag = "SelfUpgradeManager";
    /**
     * Static and overwritten by each new manager; the receivers, UpdateHandler and
     * checkInstalledUpgrade all read it from here.
     */
    public static Context context;
    public static SelfUpgradeNotifier notification;
    public SelfUpgradeChecker checker;
    public ScheduledExecutorService executor;
    /**
     * Set by DownloadReceiver to the upgrade's version code and saved by AppDownloadReceiver along
     * with progress updates.
     */
    int checkFrom;// 正在下载的升级包版本号
    /**
     * -1 means no percent has been reported yet for the current download.
     */
    int lastProgress = -1;
    /**
     * Bound to the main looper, so receiver messages update notifications on the main thread.
     */
    Handler handler = new UpdateHandler(this, Looper.getMainLooper());
    public BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    public BroadcastReceiver updateReceiver = new AppDownloadReceiver(this);

    UpgradeInfo upgradeInfo;

    public SelfUpgradeManager(Context context) {
        SelfUpgradeManager.context = context;

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivaro.gameunion.BROADCAST_DOWN_AND_SETUP_SELF_UPDATE");
            // Each registration has its own try block, so a failure registering one receiver does
            // not stop the other.
            SelfUpgradeManager.context.registerReceiver(downloadReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivaro.gameunion.broadcast_app_download_update");
            SelfUpgradeManager.context.registerReceiver(updateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SelfUpgradeDao.clearSelfUpgradeInfo(SelfUpgradeManager.context);

        notification = new SelfUpgradeNotifier(SelfUpgradeManager.context);
    }

    public static void sendDownloadAndSetupBroadcast(Context context) {
        if (context != null) {
            Intent initIntent = new Intent("com.mivaro.gameunion.BROADCAST_DOWN_AND_SETUP_SELF_UPDATE");
            context.sendBroadcast(initIntent);
        }
    }

    public static void sendSelfUpdateBroadcast(Context context, int type, int checkFrom) {
        if (null != context) {
            Intent selfUpdateIntent = new Intent("com.mivaro.gameunion.broadcast_self_update");
            selfUpdateIntent.putExtra("com.mivaro.gameunion.broadcast_self_update_type", type);
            // 标记检测来源
            selfUpdateIntent.putExtra("com.mivaro.gameunion.BROADCAST_CHECK_FROM", checkFrom);
            context.sendBroadcast(selfUpdateIntent);
        }
    }

    /**
     * 判断已下载的升级包是否还在，不在进行提示，可安装时进行安装。
     */
    public static void checkInstalledUpgrade(Context context) {
        UpgradeInfo lastUpgradeInfo = SelfUpgradeDao.getSelfUpgradeInfo(context);
        if (lastUpgradeInfo != null) {
            List<GameApp> tempList = AppDownloadDao.queryByUrl(context, lastUpgradeInfo.url);
            if (tempList != null && tempList.size() != 0) {
                GameApp app = tempList.get(0);
                if (FileUtils.fileExists(app.getSavePath())) {
                    // A present file is installed only once its record has status 6 (complete),
                    // and a partial file is left alone.
                    if (app.getStatus() == 6) {
                        app.install(context);
                    }
                } else {
                    // Relies on the static notifier that the constructor sets, so a manager must
                    // have been created before this runs for a missing file.
                    notification.showFileRemoveNotification();
                }
            }
        }
    }

}
