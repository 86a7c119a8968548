/*
 * Shows and clears one notification per chat sender while messages arrive in the background, and
 * registers receivers for the incoming chat broadcast. Each sender's notification ID is the
 * hashCode of a tag built from the sender's qid, so show and cancelChatNotification reach the same
 * entry. A newer message from the same sender therefore replaces the older one. Tapping the
 * notification sends the notification broadcast with the sender's qid, nick, avatar and relation
 * as extras, which the receiver uses to open the chat.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.message.friendchat.FriendChatActivity;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.Date;

/**
 * 聊天消息
 */
public final class ChatNotification extends NotificationBase {

    public ChatNotification(Context paramContext) {
        super(paramContext);
    }

    //获取 guid
    private static int getChatNotificationId(String qid) {
        return ("com.mivaro.gameunion." + qid + ".chat.notification").hashCode();
    }

    /*
     * 取消后台接收消息时的通知栏提示
     */
    public static final void cancelChatNotification(String senderQid, Context context) {
        // Does nothing when the qid is null or empty, so no ID is computed for it.
        if (context != null && !TextUtils.isEmpty(senderQid)) {
            NotificationManager localNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            localNotificationManager.cancel(getChatNotificationId(senderQid));
        }
    }

    /*
     * 构造通知提示
     */
    private Notification buildShowChatMessageNotification(FriendChatEntity senderChat, int guid) {
        if (context == null || notificationManager == null || senderChat == null) {
            return null;
        }
        Notification localNotification = buildNotification();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.layout_custom_notification);
        String contentString = "";
        // Chooses the body text. Chat type 3 always shows the fixed image text. Otherwise more
        // than one unread message gives the count text, e.g. 4 unread passes 4 into the format
        // string. One or zero unread messages show the message content itself.
        if (senderChat.chatType == 3) {
            // 消息类型为图片
            contentString = context.getResources().getString(R.string.chat_notification_image);
        } else {
            if (senderChat.unreadCounts > 1) {
                // 消息类型为文本，数量超过一条
                contentString = String.format(context.getResources().getString(
                        R.string.chat_notification_text_unread),
                        Integer.valueOf(senderChat.unreadCounts));
            } else {
                // 消息类型为文本，数量只有一条
                contentString = senderChat.content;
            }
        }

        // Time stays null when chatTime is zero or negative. getMonth is zero-based, hence the +1:
        // in local time a message at 14:07 on 5 March becomes "3-5 14:07", with only the minutes
        // padded to two digits.
        String timeString = null;
        if (senderChat.chatTime > 0) {
            // 聊天时间
            Date localDate = new Date(senderChat.chatTime);
            timeString = String.format("%d-%d %d:%02d", Integer.valueOf(localDate.getMonth() + 1),
                    Integer.valueOf(localDate.getDate()), Integer.valueOf(localDate.getHours()),
                    Integer.valueOf(localDate.getMinutes()));
        }
        remoteViews.setTextViewText(R.id.notification_desc_time, timeString);
        remoteViews.setTextViewText(R.id.notification_desc_title, senderChat.friendNick);
        remoteViews.setTextViewText(R.id.notification_desc_content, contentString);
        // 设置自定义视图
        localNotification.contentView = remoteViews;
        // 设置广播发送
        Intent localIntent = new Intent(
                "com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        // 使用广播，定义为接到notification消息
        localIntent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_CHAT_MESSAGE");
        // These extra keys, including the spelling FIREND_NICK, must match what
        // NotificationReceiver reads back.
        localIntent.putExtra("FRIEND_QID", senderChat.friendQid);
        localIntent.putExtra("FIREND_NICK", senderChat.friendNick);
        localIntent.putExtra("FRIEND_AVATAR", senderChat.friendAvatar);
        // The relation value sent is computed from the chat type by
        // FriendChatActivity.mapRelationType.
        localIntent.putExtra("FRIEND_RELATION", FriendChatActivity.mapRelationType(
                senderChat.chatType));
        // guid as the request code keeps each sender's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT refreshes its extras on each new message.
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(context, guid, localIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        localNotification.contentIntent = localPendingIntent;
        return localNotification;
    }

    /*
     * 显示通知提示
     */
    public final void show(FriendChatEntity senderChat) {
        if (context == null || notificationManager == null || senderChat == null) {
            return;
        }
        int guid = getChatNotificationId(senderChat.friendQid);
        Notification notification = buildShowChatMessageNotification(senderChat, guid);
        if (notification != null) {
            notificationManager.notify(guid, notification);
        }
    }

    /*
     * 注册接收聊天消息的广播
     */
    public static void registerChatReceiver(Context context, BroadcastReceiver receiver) {
        // Any exception during registration is printed and swallowed, so callers get no signal
        // that it failed.
        if (context != null && receiver != null) {
            try {
                IntentFilter localIntentFilter = new IntentFilter();
                localIntentFilter
                        .addAction("com.mivaro.gameunion.BROADCAST_GET_CHAT_MESSAGE");
                context.registerReceiver(receiver, localIntentFilter);
            } catch (Exception localException) {
                localException.printStackTrace();
            }

        }
    }

    /*
     * 取消注册聊天消息广播
     */
    public static void unregisterChatReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, which is caught and printed here, so a repeated call
                // is harmless.
                context.unregisterReceiver(receiver);
            } catch (Exception localException) {
                localException.printStackTrace();
            }

        }
    }

}
