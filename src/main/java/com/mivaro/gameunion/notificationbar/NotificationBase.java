/*
 * Gives subclasses a context, its NotificationManager and a common notification skeleton. The
 * skeleton auto-cancels on tap and plays the default sound only when the previous alert was more
 * than 3 seconds earlier.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.preference.AccountHelper;

/**
 * 通知栏，基类
 */
public class NotificationBase {

    protected Context context;
    protected NotificationManager notificationManager;

    public NotificationBase(Context outerContext) {
        context = outerContext;
        // With a null context the manager stays null, which is why subclasses check both before
        // posting.
        if (context != null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 构造一个notification
     */
    protected final Notification buildNotification() {
        Notification localNotification = new Notification();
        localNotification.icon = R.drawable.main_notification_icon;// 设置状态栏的图标
        localNotification.when = 0; // 设置此通知事件发生的时间。
        localNotification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动取消

        if (shouldAlert()) {
            localNotification.defaults = Notification.DEFAULT_SOUND;
        }

        return localNotification;
    }

    /*
     * 判断此通知是否需要有声音提示
     */
    protected boolean shouldAlert() {
        // Each call stores the current time as the last notify time, so call it once per
        // notification. Example: last at 10,000 ms and now 12,500 ms gives 2,500, which is not
        // above 3,000, so the notification is silent.
        long curTime = System.currentTimeMillis();
        long lastTime = AccountHelper.getLastNotifyTime(context);
        AccountHelper.updateLastNotifyTime(context);
        long dura = curTime - lastTime;
        return dura > 3000;
    }

}
