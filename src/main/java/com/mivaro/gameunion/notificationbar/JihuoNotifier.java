/*
 * Posts one promotional notification on top of the base class's buildNotification, only while a
 * network connection exists and the local hour is 9 through 22, and returns whether it was posted.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.Date;
import java.util.Random;

public final class JihuoNotifier extends NotificationBase {
    public JihuoNotifier(Context ctx) {
        super(ctx);
    }
    
    public final boolean showJihuoNotification() {
        if ((context == null) || (notificationManager == null)) {
            return false;
        }
        
        // first, no network, cant show;
        if (!NetworkUtils.isNetworkConnected(GameUnionApplication.getContext())) {
            return false;
        }
        
        // getHours uses the device's time zone and gives 0 to 23; 23 and 0 through 8 are rejected,
        // so posting happens only from 9:00 to 22:59.
        int hour = new Date().getHours();
        if ((hour >= 23) || (hour <= 8))
            return false;
        
        // String.hashCode is fixed by the language spec, so this id is the same on every run; it
        // also serves as the PendingIntent request code.
        int id = "com.mivaro.gameunion.showjihuo.notification".hashCode();
        Notification n = buildNotification();
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_notification);
        rv.setTextViewText(R.id.time_tv, "");
        rv.setTextViewText(R.id.name_nick,
            context.getString(R.string.app_name));
        // nextInt may be negative, so the remainder runs from -2 to 2; 0 and 1 pick the first two
        // texts, and any other value, such as -1 or 2, picks the credit text.
        int rand = (new Random().nextInt() % 3);
        rv.setTextViewText(R.id.msg_info,
            (rand == 0) ? context.getString(R.string.jihuo_show_jihuo)
                : ((rand == 1) ? context.getString(R.string.jihuo_show_money)
                : context.getString(R.string.jihuo_show_credit)));

        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SHOW_JIHUO");
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        if (n == null) {
            return false;
        }
        // Reached only after every early return, so the stored count grows only when a
        // notification is really posted.
        AccountHelper.resetLastCheckTime();
        AccountHelper.updateJihuoNotificationCount();
        notificationManager.notify(id, n);
        return true;
    }
}
