/*
 * Posts a push notification that, when tapped, asks the app's broadcast receiver to open a page in
 * the in-app web view. The text shown in the bar comes from the JSON in gid, while the title and
 * URL arguments travel only in the broadcast intent for the web view to use.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;

import org.json.JSONObject;

/**
 * 网页类推送通知条
 */
public final class WebViewNotification extends NotificationBase {

    public WebViewNotification(Context ctx) {
        super(ctx);
    }

    private Notification buildWebViewNotification(String gid, String title, String url, int reqCode) {
        Notification notification = null;

        if (context != null && notificationManager != null) {
            notification = buildNotification();

            RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.common_nitification_layout);

            try {
                // An unparseable gid makes the method return null, and show then skips notify.
                JSONObject json = new JSONObject(gid);
                String innerTitle = json.optString("title");
                String innerSummary = json.optString("summary");

                remoteView.setTextViewText(R.id.notification_close_btn, "");

                // A missing or empty "title" key yields "" from optString and selects the generic
                // title resource.
                if (TextUtils.isEmpty(innerTitle)) {
                    remoteView.setTextViewText(R.id.notification_title, context
                            .getString(R.string.common_notification_title));
                } else {
                    remoteView.setTextViewText(R.id.notification_title, innerTitle);
                }

                remoteView.setTextViewText(R.id.notification_summary,
                        innerSummary);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }

            notification.contentView = remoteView;

            Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
            intent.putExtra("NOTIFICATION_TYPE",
                    "NOTIFICATION_OPEN_SIMPLE_WEB_VIEW");
            // This title is meant for the web view and is separate from innerTitle, which is shown
            // in the notification.
            intent.putExtra("OPEN_SIMPLE_WEB_VIEW_NOTIFY_TITLE", title);
            intent.putExtra("OPEN_SIMPLE_WEB_VIEW_NOTIFY_URL", url);
            notification.contentIntent = PendingIntent.getBroadcast(context, reqCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return notification;
    }

    /**
     * @param gid    含 title、summary 的 JSON 字符串
     * @param title  标题
     * @param webUrl 网页url
     */
    public final void show(String gid, String title, String webUrl) {
        if (context != null && notificationManager != null) {
            // All three arguments must be non-empty; for example, a valid gid with an empty title
            // posts nothing.
            if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(webUrl)) {
                final String channelId = "com.mivaro.gameunion.openswb.notification";
                // The id is fixed, so a new notification of this kind replaces the old one.
                // Reusing it as the request code with FLAG_UPDATE_CURRENT keeps the
                // PendingIntent's title and URL current.
                int notificationId = channelId.hashCode();
                Notification builder = buildWebViewNotification(gid, title, webUrl, notificationId);

                if (null != builder) {
                    notificationManager.notify(notificationId, builder);
                }
            }
        }
    }
}
