/*
 * Shows a gift push notification: show checks that title, summary and gift id are present, builds
 * a custom-layout notification, and posts it under a fixed id. Tapping it sends a broadcast
 * carrying the gift id rather than opening a screen directly.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;

/**
 * 礼包推送通知条
 */
public final class GiftNotification extends NotificationBase {
    public GiftNotification(Context ctx) {
        super(ctx);
    }

    /**
     * 礼包推送通知条
     */
    public final void show(String title, String summary, String giftId,
                                           String imgPath) {
        if (context != null && notificationManager != null) {
            if (!TextUtils.isEmpty(summary) && !TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(title)) {
                final String channelId = "com.mivaro.gameunion.opengamegift.notification";
                // The id comes from a constant string, so it is the same on every call, and each
                // new gift notification replaces the one already shown.
                int notificationId = channelId.hashCode();
                Notification builder = buildGiftNotification(title, summary, giftId, imgPath, notificationId);

                if (null != builder) {
                    notificationManager.notify(notificationId, builder);
                }
            }
        }
    }

    private Notification buildGiftNotification(String title, String summary, String giftId,
                                               String imgPath, int reqCode) {
        Notification notification = null;

        if (context != null && notificationManager != null) {
            notification = buildNotification();

            RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.common_nitification_layout);

            remoteView.setTextViewText(R.id.notification_close_btn, "");

            remoteView.setTextViewText(R.id.notification_title, title);

            remoteView.setTextViewText(R.id.notification_summary, summary);
            if (!TextUtils.isEmpty(imgPath)) {
                // decodeFile returns null when the path cannot be read or decoded, and the image
                // view then keeps whatever the layout sets.
                Bitmap b = BitmapFactory.decodeFile(imgPath);
                if (b != null && !b.isRecycled()) {
                    remoteView.setImageViewBitmap(R.id.notification_img, b);
                }
            }

            notification.contentView = remoteView;

            Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
            intent.putExtra("NOTIFICATION_TYPE",
                    "NOTIFICATION_GOTO_GAME_GIFT");
            intent.putExtra("OPEN_GAME_GIFT_NOTIFY_GIFT_ID", giftId);
            // The request code is the same fixed id, and FLAG_UPDATE_CURRENT makes an existing
            // matching PendingIntent take the new extras, so a tap always carries the latest gift
            // id.
            notification.contentIntent = PendingIntent.getBroadcast(context, reqCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return notification;
    }
}
