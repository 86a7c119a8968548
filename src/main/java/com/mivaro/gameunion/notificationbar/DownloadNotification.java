/*
 * Maintains three download notifications, each under a fixed ID taken from a tag's hashCode: an
 * ongoing one counting active downloads, one counting finished downloads and one counting failed
 * downloads. The finished and failed counts are static, so every instance shares them for the life
 * of the process. The list of failed apps belongs to each instance. addFailedApp and
 * updateDownloading keep that list and the failed count in step and repost or cancel the failed
 * notification. addFinishedApp raises the finished count until cancelDownloadFinished resets it.
 * Tapping any of the three sends the notification broadcast with a type that makes the receiver
 * open the download manager.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载，通知消息
 */
public final class DownloadNotification extends NotificationBase {

    /**
     * Static, so every instance adds to the same total and the static cancelDownloadFinished can
     * zero it.
     */
    private static int finishedCount = 0;// 下载结束的任务数,点击通知栏后进入下载管理时将其清零
    /**
     * Count shown in the failed notification. addFailedApp raises it and updateDownloading lowers
     * it when it drops an app from the list.
     */
    private static int failedCount = 0;
    /**
     * Failed apps for this instance. contains and remove rely on GameApp equality, and
     * addFailedApp ignores an app that is already present.
     */
    private List pendingApps = new ArrayList();



    public DownloadNotification(Context paramContext) {
        super(paramContext);
    }

    /**
     * Zeroes the finished count and removes its notification, so the next finished download shows
     * 1 again. The receiver calls this when a NOTIFICATION_GOTO_CANCELDOWNLOADMANAGER notification
     * is tapped.
     */
    public static final void cancelDownloadFinished(Context context) {
        if (context != null) {
            finishedCount = 0;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String notificationTag = "com.mivaro.gameunion.downloadfinish.notification";
            notificationManager.cancel(notificationTag.hashCode());
        }
    }

    /*
     * 更新任务列表更新时的通知显示
     */
    public final void updateDownloading(int downloadingCount, GameApp paramGameApp, boolean isDownloading) {
        int notificationTag = "com.mivaro.gameunion.downloading.notification".hashCode();

        // 不在下载
        if (!isDownloading && pendingApps.contains(paramGameApp)) {
            pendingApps.remove(paramGameApp);
            --failedCount;

            if (pendingApps.size() == 0) {
                if (context != null) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    String failedTag = "com.mivaro.gameunion.downloadfailed.notification";
                    notificationManager.cancel(failedTag.hashCode());
                }
            } else {
                Notification notification = buildCancelDownloadNotification(failedCount,
                        "com.mivaro.gameunion.downloadfailed.notification".hashCode());
                notificationManager.notify("com.mivaro.gameunion.downloadfailed.notification"
                        .hashCode(), notification);
            }
        }

        if (downloadingCount == 0) {// 下载任务数为0，不显示
            if (context != null) {
                NotificationManager localNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                localNotificationManager.cancel(notificationTag);
            }

        } else {//下载任务数大于0，显示通知
            // Built directly rather than through buildNotification, so it stays ongoing instead of
            // auto-cancelling and never plays the alert sound. Nothing is posted when the context
            // or manager is missing.
            Notification localNotification = null;
            if (context != null && notificationManager != null) {
                localNotification = new Notification();
                localNotification.icon = R.drawable.main_notification_icon;// 设置状态栏的图标
                localNotification.when = 0; // 设置此通知事件发生的时间。
                localNotification.flags |= Notification.FLAG_ONGOING_EVENT; // 常驻通知

                // 创建自定义视图
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.layout_custom_notification);
                remoteViews.setTextViewText(R.id.notification_desc_time, "");
                // The title is the count followed by the resource text, e.g. 2 active downloads
                // give "2" plus that text.
                remoteViews
                        .setTextViewText(R.id.notification_desc_title, new StringBuilder().append(
                                downloadingCount).append(
                                        context.getResources().getString(
                                                R.string.notification_download_with_task_count))
                                .toString());
                remoteViews.setTextViewText(R.id.notification_desc_content,
                        context.getResources().getString(R.string.notification_download_manager));
                localNotification.contentView = remoteViews;
                //设置广播发送,使用广播，定义为接到notification消息
                Intent localIntent = new Intent(
                        "com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
                localIntent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_GOTO_DOWNLOADMANAGER");
                // The request code is this notification's ID, which separates its PendingIntent
                // from the others that share the broadcast action.
                localNotification.contentIntent = PendingIntent.getBroadcast(context,
                        notificationTag, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (localNotification != null) {
                notificationManager.notify(notificationTag, localNotification);
            }

        }

    }

    /*
     * 构造下载失败任务数的通知
     */
    private Notification buildCancelDownloadNotification(int failedCount, int notificationTag) {
        Notification localCancelDownloadNotification = null;
        if (context != null && notificationManager != null) {
            localCancelDownloadNotification = new Notification();
            localCancelDownloadNotification.icon = R.drawable.main_notification_icon;// 设置状态栏的图标
            localCancelDownloadNotification.when = 0; // 设置此通知事件发生的时间。
            // The sound is cleared and no defaults are set, so the failed notification is silent.
            // Unlike the downloading notification, it is removed when tapped.
            localCancelDownloadNotification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动取消
            localCancelDownloadNotification.sound = null;

            // 创建自定义视图
            RemoteViews localRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.layout_custom_notification);
            localRemoteViews
                    .setTextViewText(R.id.notification_desc_title, new StringBuilder().append(
                            failedCount).append(
                                    context.getResources().getString(
                                            R.string.notification_download_with_failed_task_count))
                            .toString());
            localRemoteViews.setTextViewText(R.id.notification_desc_content, context.getResources()
                    .getString(R.string.notification_download_manager));

            localCancelDownloadNotification.contentView = localRemoteViews;
            //设置广播发送
            Intent localIntent = new Intent(
                    "com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
            // It uses the same type as the finished notification, so tapping it also makes the
            // receiver zero the finished count.
            localIntent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_GOTO_CANCELDOWNLOADMANAGER");
            localCancelDownloadNotification.contentIntent = PendingIntent.getBroadcast(context,
                    notificationTag,
                    localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return localCancelDownloadNotification;
    }

    /*
     * 下载完成的任务数通知（自升级包另有通知），点击后进入下载管理并清零
     */
    public final void addFinishedApp(GameApp paramGameApp) {
        // The app's own package is skipped. A missing context or manager also posts nothing and
        // leaves the count unchanged.
        if (context == null || notificationManager == null
                || "com.mivaro.gameunion".equals(paramGameApp.getPackageName())) {
            return;
        }
        // The count rises before the notification is built, so the first finished app shows 1. The
        // content names only the latest app, and posting under the same ID replaces the previous
        // notification.
        ++finishedCount;
        int notificationTag = "com.mivaro.gameunion.downloadfinish.notification".hashCode();
        Notification notification = buildNotification();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
        remoteViews.setTextViewText(R.id.notification_desc_title,
                finishedCount + context.getString(R.string.task_download_finish));
        remoteViews.setTextViewText(R.id.notification_desc_content, paramGameApp.getName());
        notification.contentView = remoteViews;
        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_GOTO_CANCELDOWNLOADMANAGER");
        notification.contentIntent = PendingIntent.getBroadcast(context, notificationTag, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(notificationTag, notification);
    }

    /*
     * 添加取消的任务到任务列表
     */
    public final void addFailedApp(GameApp paramGameApp) {
        // An app already in the list changes neither the list nor the count, so repeated failures
        // of one app are counted once.
        if (!pendingApps.contains(paramGameApp)) {
            pendingApps.contains(paramGameApp);
            pendingApps.add(paramGameApp);
         // 此任务加入取消下载时
            ++failedCount;

            int NotificationTag = "com.mivaro.gameunion.downloadfailed.notification".hashCode();
            Notification localCancelDownloadNotification = buildCancelDownloadNotification(
                    failedCount, NotificationTag);
            if (localCancelDownloadNotification != null) {
                notificationManager.notify(NotificationTag, localCancelDownloadNotification);
            }
        }
    }

}
