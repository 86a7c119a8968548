/*
 * Posts one notification that announces how many apps have updates, with the count coloured inside
 * the text and up to six of the apps' icons. Tapping it sends the app's notification broadcast
 * with type NOTIFICATION_GOTO_UPDATE_MANAGER.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public final class UpdateNotifier extends NotificationBase {
public UpdateNotifier(Context ctx) {
    super(ctx);
}

public final void showUpdateNotification(final List<GameApp> apps) {
    // A null or empty list posts nothing; this check runs before the context and manager check.
    if ((apps == null) || (apps.size() <= 0))  return;
        
    int id = "com.mivaro.gameunion.update.notification".hashCode();
    if ((context == null) || (notificationManager == null)) return;
    Notification n = new Notification();
    n.icon = R.drawable.main_notification_icon;
    n.when = 0L;
    n.flags |= Notification.FLAG_AUTO_CANCEL;
    
    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_many_notification);
    
    int appNum = apps.size();
    String appNumStr = context.getResources().getString(R.string.update_notification_many_part1);
    // The count is put in front of the tip string, so this middle part is exactly the text that
    // gets coloured.
    String appNumStr1 = appNum + context.getResources().getString(R.string.update_notify_tip0);
    String appNumStr2 = context.getResources().getString(R.string.update_notification_many_part2);
    String compositeStr = appNumStr + appNumStr1 + appNumStr2;

    SpannableString notificationContent = new SpannableString(compositeStr);
    
    // The colour is ARGB with full alpha. The span covers the middle part: if part1 is 5 chars and
    // appNumStr1 is "12" plus a 2-char tip, start is 5 and end is 9.
    ForegroundColorSpan fc = new ForegroundColorSpan(0xff00ff00);
    int start = appNumStr.length();
    int end = start + appNumStr1.length();
    // EXCLUSIVE_INCLUSIVE means text inserted at the span's end takes the colour, while text
    // inserted at its start does not.
    notificationContent.setSpan(fc, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    
    rv.setTextViewText(R.id.update_notification_notice, notificationContent);

    // Icon slots are filled in list order for the first six apps; with more, the rest are only
    // counted, and with fewer, the unused slots are not set here.
    if (apps.size() > 0) {
        rv.setImageViewBitmap(R.id.update_notification_app1, ImageLoader.loadBitmap(apps.get(0).getIconUrl()));
    }
    
    if (apps.size() > 1) {
        rv.setImageViewBitmap(R.id.update_notification_app2, ImageLoader.loadBitmap(apps.get(1).getIconUrl()));
    }
    
    if (apps.size() > 2) {
        rv.setImageViewBitmap(R.id.update_notification_app3, ImageLoader.loadBitmap(apps.get(2).getIconUrl()));
    }
    
    if (apps.size() > 3) {
        rv.setImageViewBitmap(R.id.update_notification_app4, ImageLoader.loadBitmap(apps.get(3).getIconUrl()));
    }
    
    if (apps.size() > 4) {
        rv.setImageViewBitmap(R.id.update_notification_app5, ImageLoader.loadBitmap(apps.get(4).getIconUrl()));
    }
    
    if (apps.size() > 5) {
        rv.setImageViewBitmap(R.id.update_notification_app6, ImageLoader.loadBitmap(apps.get(5).getIconUrl()));
    }
            
    rv.setTextViewText(R.id.update_notification_update_time,
        context.getResources().getString(R.string.update_notification_update_time));
            
    n.contentView = rv;
            
    Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
    intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_GOTO_UPDATE_MANAGER");
            
    // The request code is the notification id, which keeps this PendingIntent apart from the other
    // notifiers' ones sent with the same action.
    PendingIntent pIntent = PendingIntent.getBroadcast(context,
                    id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    n.contentIntent = pIntent;
            
    if (n != null) {
        notificationManager.notify(id, n);
    }
}
            
}
