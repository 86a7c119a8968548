/*
 * Posts a single push notification whose title and summary come from a JSON string, and clears it
 * again. show and cancelGotoPage use the same fixed ID, so each new push replaces the one before.
 * The second string passed to show is carried unread in the tap broadcast. There
 * NotificationReceiver parses it as JSON with type and typeid to pick the page to open.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;

import org.json.JSONObject;

/**
 * 后台推送，通知 消息
 */
public final class GotoPageNotification extends NotificationBase {

    public GotoPageNotification(Context paramContext) {
        super(paramContext);
    }

    public static final void cancelGotoPage(Context context) {
        // Cancels by the same hashCode ID that show posts under, so it removes whichever push is
        // currently shown.
        if (context != null) {
            NotificationManager localNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String NotificationTag = "com.mivaro.gameunion.gotopage.notification";
            localNotificationManager.cancel(NotificationTag.hashCode());
        }
    }

    /*
     * 构造通知
     */
    private Notification buildGotoPageNotification(String gotoPageNotifyContent,
            String NotificationTag, int ID) {
        Notification localNotification = null;
        if (context != null && notificationManager != null
                && !TextUtils.isEmpty(gotoPageNotifyContent) && !TextUtils.isEmpty(NotificationTag)) {
            localNotification = buildNotification();

            // 创建自定义视图
            RemoteViews localRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.layout_custom_notification);

            try {
                // Malformed JSON throws JSONException, which is caught below, so the method
                // returns null and nothing is posted. optString returns an empty string for a
                // missing key: a missing title falls back to the generic push text, and a missing
                // summary leaves the content empty.
                JSONObject jo = new JSONObject(gotoPageNotifyContent);
                String title = jo.optString("title");
                String summary = jo.optString("summary");

                localRemoteViews.setTextViewText(R.id.notification_desc_time, "");
                if (TextUtils.isEmpty(title)) {
                    localRemoteViews.setTextViewText(R.id.notification_desc_title,
                            context.getString(R.string.push_msg));
                } else {
                    localRemoteViews.setTextViewText(R.id.notification_desc_title, title);
                }
                localRemoteViews.setTextViewText(R.id.notification_desc_content, summary);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            localNotification.contentView = localRemoteViews;
            //设置广播发送
            Intent localIntent = new Intent(
                    "com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
            localIntent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_GOTO_PAGE");
            // This content extra carries NotificationTag, not gotoPageNotifyContent.
            localIntent.putExtra("GOTO_PAGE_NOTIFY_CONTENT", NotificationTag);
            // The fixed ID is also the request code, and FLAG_UPDATE_CURRENT places the newest tag
            // into the existing PendingIntent.
            localNotification.contentIntent = PendingIntent.getBroadcast(context, ID, localIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return localNotification;
    }

    public final void show(String gotoPageNotifyContent, String NotificationTag) {
        if (context == null || notificationManager == null
                || TextUtils.isEmpty(gotoPageNotifyContent) || TextUtils.isEmpty(NotificationTag)) {
            return;
        }

        int ID = "com.mivaro.gameunion.gotopage.notification".hashCode();
        Notification localNotification = buildGotoPageNotification(gotoPageNotifyContent,
                NotificationTag,
                ID);
        if (localNotification != null) {
            notificationManager.notify(ID, localNotification);
        }
    }

}
