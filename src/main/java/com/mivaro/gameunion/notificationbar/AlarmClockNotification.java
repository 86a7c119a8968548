/*
 * Posts a notification that, when tapped, sends the notification broadcast asking for the game
 * named in an AlarmInfo to be launched. showAlarmClock derives an ID from the game's package name.
 * buildAlarmNotification fills the shared custom layout and attaches a broadcast PendingIntent
 * keyed by that same ID. The manager posts the result under the ID, so a later alarm for the same
 * package replaces the earlier one.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.alarmclock.AlarmInfo;

//闹钟
public final class AlarmClockNotification extends NotificationBase {

    public AlarmClockNotification(Context paramContext) {
        super(paramContext);
    }

    //获取 guid
    public static int getAlarmClockId(String packageName) {
        // The ID is the String hashCode of a tag built around the package name, so one package
        // always maps to one ID. A null or empty name falls back to a single fixed tag, so all
        // such alarms share one ID and replace each other.
        if (TextUtils.isEmpty(packageName)) {
            packageName = "com.mivaro.gameunion.alarmclock.notification";
        } else {
            packageName = "com.mivaro.gameunion." + packageName + ".alarmclock.notification";
        }
        return packageName.hashCode();
    }

    private Notification buildAlarmNotification(AlarmInfo paramAlarmInfo, int guid) {
        if (context == null || notificationManager == null) {
            return null;
        }

        Notification localNotification = buildNotification();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
        // An exception while filling the views makes the method return null, and showAlarmClock
        // then posts nothing.
        try {
            remoteViews.setTextViewText(R.id.notification_desc_time, "");
            remoteViews.setTextViewText(R.id.notification_desc_title, paramAlarmInfo.gameName);
            remoteViews.setTextViewText(R.id.notification_desc_content, context.getString(R.string.run_app));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        // 设置自定义视图
        localNotification.contentView = remoteViews;
        
        // 设置广播发送
        Intent localIntent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        localIntent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_GOTO_RUN_GAME");
        localIntent.putExtra("A_C_Notification", paramAlarmInfo.packageName); //指定包名
        // Using guid as the request code keeps PendingIntents for different packages apart even
        // though they share one action. FLAG_UPDATE_CURRENT refreshes the extras when the same
        // package is shown again.
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(context, guid, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        localNotification.contentIntent = localPendingIntent;
        return localNotification;
    }

    public final void showAlarmClock(AlarmInfo paramAlarmInfo) {
        if (context == null || notificationManager == null || paramAlarmInfo == null) {
            return;
        }
        int guid = getAlarmClockId(paramAlarmInfo.packageName);
        Notification notification = buildAlarmNotification(paramAlarmInfo, guid);
        if (notification != null) {
            notificationManager.notify(guid, notification);
        }
    }
}
