/*
 * Turns the status codes sent by AppDownloadReceiver into notification changes on the main thread.
 * Code 3 cancels each individual status notice and then updates the progress bar from the
 * message's GameApp and percent. Each other listed code clears all self-upgrade notifications and
 * shows a single notice for pause, failure, completion, network error, a deleted package or a
 * damaged package.
 */
package com.mivaro.gameunion.service.selfupgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.gameunion.notificationbar.SelfUpgradeNotifier;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

final class UpdateHandler extends Handler {
    final SelfUpgradeManager manager;

    UpdateHandler(SelfUpgradeManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 3: {// 下载中进度条
            // The cancels run only when the static context is set, but the progress update below
            // runs in either case and uses the static notifier.
            Context context = SelfUpgradeManager.context;
            if (context != null) {
                SelfUpgradeNotifier.cancelSelfUpgrade(context);
                SelfUpgradeNotifier.cancelPause(context);
                SelfUpgradeNotifier.cancelDownloadNetError(context);
                SelfUpgradeNotifier.cancelDownloadFailed(context);
                SelfUpgradeNotifier.cancelFileRemove(context);
                SelfUpgradeNotifier.cancelDownloadFinish(context);
                SelfUpgradeNotifier.cancelFileError(context);
            }
            GameApp item = (GameApp) msg.obj;
            SelfUpgradeManager.notification.updateDownloadProgress(item, msg.arg1);
            break;
        }
        case 1: // 下载暂停
            SelfUpgradeNotifier.cancelAllNotifications(SelfUpgradeManager.context);// 取消下载的进度提示
            SelfUpgradeManager.notification.showPauseNotification();
            break;

        case 5: // 下载失败
            SelfUpgradeNotifier.cancelAllNotifications(SelfUpgradeManager.context);// 取消下载的进度提示
            SelfUpgradeManager.notification.showDownloadFailedNotification();
            break;
        case 6: // 下载完成可安装 提示
            SelfUpgradeNotifier.cancelAllNotifications(SelfUpgradeManager.context);// 取消下载的进度提示
            SelfUpgradeManager.notification.showDownloadFinishNotification();
            break;
        case 4: // 网络异常
            SelfUpgradeNotifier.cancelAllNotifications(SelfUpgradeManager.context);// 取消下载的进度提示
            SelfUpgradeManager.notification.showDownloadNetErrorNotification();
            break;
        case 9:// 安装包被删除
            SelfUpgradeNotifier.cancelAllNotifications(SelfUpgradeManager.context);// 取消下载的进度提示
            SelfUpgradeManager.notification.showFileRemoveNotification();
            break;

        // AppDownloadReceiver never sends code 10; it is handled here for any other sender that
        // posts it.
        case 10:// 安装包损坏
            SelfUpgradeNotifier.cancelAllNotifications(SelfUpgradeManager.context);// 取消下载的进度提示
            SelfUpgradeManager.notification.showFileErrorNotification();
            break;
        // Unknown codes change no notifications.
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
