/*
 * Receives batches of frames from the long-connection poll thread and turns each one into app
 * updates. Each payload is decoded with Base64Cipher, parsed into a PushMessageEntity and
 * dispatched by pushType. Chat messages are stored, broadcast and possibly notified, and follower
 * counts update the Me tab red point. URL, page, web-view and gift types show notifications. Types
 * 1 and 2 need a logged-in user, while types 3 to 6 are also shown when nobody is logged in.
 */
package com.mivaro.gameunion.service.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.message.friendchat.FriendChatActivity;
import com.mivaro.gameunion.activity.message.friendchat.TransparentFriendChatActivity;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.PushMessageEntity;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.miop.ResultListener;
import com.mivaro.miop.packet.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * 长连接消息监听器
 *
 */
final class PushMessageListener implements ResultListener
{

    final PushManager pushManager;

    /**
     * 构造函数
     *
     * @param pushManager 推送消息管理器
     */
    PushMessageListener(PushManager pushManager)
    {
        this.pushManager = pushManager;
    }

    @Override
    public final void onError(Throwable error)
    {
        String message = "推送消息接受链接发生异常--->" + error.toString();
    }

    @Override
    public final void onResult(List list)
    {
        // Returns early for a null or empty batch, or while chatNotification is still null.
        if (list == null || list.size() <= 0 || this.pushManager.chatNotification == null)
        {
            return;
        }

        for (int i = 0; i < list.size(); i++)
        {
            // Elements are cast to Frame; a null element is skipped and the rest of the batch is
            // still processed.
            Frame frame = (Frame) list.get(i);
            if (frame == null)
            {
                continue;
            }

            // The payload bytes become text using the platform default charset. The frame is
            // skipped if this text or its decoded form is empty.
            String result = new String(frame.payload);
            if (TextUtils.isEmpty(result))
            {
                continue;
            }

            String realResult = Base64Cipher.decrypt(result);
            if (TextUtils.isEmpty(realResult))
            {
                continue;
            }

            PushMessageEntity pushMessage = PushMessageEntity.parse(this.pushManager.context, realResult);
            if (pushMessage != null)
            {
                if (LoginManager.isLoggedIn())
                {
                    // For a logged-in user, a frame is skipped only when its toQid and the current
                    // user id are both non-empty and differ. A message without toQid reaches any
                    // logged-in user.
                    if (!TextUtils.isEmpty(pushMessage.toQid) && !TextUtils.isEmpty(LoginManager.getUserId())
                            && !pushMessage.toQid.equals(LoginManager.getUserId()))
                    {
                        continue;
                    }

                    // 聊天消息
                    if (pushMessage.pushType == 1 && LoginManager.isLoggedIn())
                    {
                        PushManager manager = this.pushManager;
                        FriendChatEntity chat = FriendChatEntity.parsePushMessage(manager.context, pushMessage.content);
                        if (chat != null)
                        {
                            // Sender fields from the push envelope overwrite those parsed from the
                            // content, and belongQid ties the stored row to the current user.
                            chat.belongQid = LoginManager.getUserId();
                            chat.friendQid = pushMessage.fromQid;
                            chat.sendQid = pushMessage.fromQid;
                            chat.friendNick = pushMessage.fromNick;
                            chat.friendAvatar = pushMessage.fromAvatar;

                            // 当前是否正在显示聊天页面
                            Context context = manager.context;
                            boolean isChatPageOnTop;
                            if (context != null)
                            {
                                // getRunningTasks(1).get(0) reads the top task; its top activity
                                // decides whether one of this app's two chat screens is in front.
                                ComponentName topActivity = ((ActivityManager) context
                                        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
                                boolean isOwnPackage = topActivity.getPackageName().equals("com.mivaro.gameunion");
                                boolean isFriendChat = topActivity.getClassName()
                                        .equals(FriendChatActivity.class.getCanonicalName());
                                boolean isTransparentFriendChat = topActivity.getClassName()
                                        .equals(TransparentFriendChatActivity.class.getCanonicalName());
                                isChatPageOnTop = isOwnPackage && (isFriendChat || isTransparentFriendChat);
                            } else
                            {
                                isChatPageOnTop = false;
                            }

                            // 是否正在和发送者聊天
                            String chattingQid;
                            // The assignment inside the condition reads the chatting friend id
                            // only when a chat page is on top. For example, if FriendChatActivity
                            // is on top and the stored id equals chat.friendQid, the message is
                            // saved with zero unread.
                            boolean isChattingWithSender = isChatPageOnTop
                                    && !TextUtils.isEmpty(chattingQid = AccountHelper.getChattingFriendQid(manager.context))
                                    && chattingQid.equals(chat.friendQid);
                            if (isChattingWithSender)
                            {
                                chat.unreadCounts = 0;
                            }

                            // The message is stored under uuidMsgId and the Me tab's last message
                            // is updated before the broadcast below.
                            FriendChatDao.saveMessage(manager.context, chat, chat.uuidMsgId);
                            MeTabRefresher.updateLastMessage(manager.context, chat);

                            if (context != null)
                            {
                                // The broadcast carries the chat as JSON and is sent for every
                                // parsed chat message, whether or not the sender's chat is open.
                                Intent intent = new Intent("com.mivaro.gameunion.BROADCAST_GET_CHAT_MESSAGE");
                                intent.putExtra("BROADCAST_GET_CHAT_MESSAGE_JSON", FriendChatEntity.toJsonString(chat));
                                context.sendBroadcast(intent);
                            }

                            if (!isChattingWithSender)
                            {
                                // A system notification appears only when chatType is not 2, the
                                // reminder setting allows it, and chatSubType is 1 or 4. Other
                                // subtypes are stored without one.
                                if (chat.chatType != 2 && ReminderManager.getInstance(context).isShowMessage())
                                {
                                    if (chat.chatSubType == 1)
                                    {
                                        manager.chatNotification.show(chat);
                                    } else if (chat.chatSubType == 4)
                                    {
                                        manager.chatNotification.show(chat);
                                    }
                                }

                                int unreadCount = chat.unreadCounts;
                                // unreadCounts is left as parsed in this branch, so any
                                // non-negative count turns on the tab red point. A negative count,
                                // or no stored red point record, skips this.
                                if (unreadCount >= 0 && context != null)
                                {
                                    RedPointEntity redPoint = MainTabPointDao.loadTabPoint(context, LoginManager.getUserId());
                                    if (redPoint != null)
                                    {
                                        redPoint.needShowRedPoint = true;
                                        MainTabPointDao.saveTabPoint(context, redPoint);
                                        MeTabRefresher.refresh(context);
                                    }
                                }
                            }
                        }
                    }
                    // 粉丝、关注数量
                    else if (pushMessage.pushType == 2 && LoginManager.isLoggedIn())
                    {
                        PushManager manager = this.pushManager;
                        try
                        {
                            JSONObject content = new JSONObject(pushMessage.content);
                            // Missing keys default to -1. A negative new_follower_num skips the
                            // update entirely, while follower_num is stored even when it is -1.
                            int newFollowerNum = content.optInt("new_follower_num", -1);
                            int followerNum = content.optInt("follower_num", -1);
                            Context context = manager.context;
                            if (context != null && newFollowerNum >= 0)
                            {
                                RedPointEntity redPoint = MainTabPointDao.loadTabPoint(context, LoginManager.getUserId());
                                if (redPoint != null)
                                {
                                    redPoint.newFansCount = newFollowerNum;
                                    redPoint.followerNum = followerNum;
                                    // The red point is only switched on here, never off: zero new
                                    // fans keeps its earlier state.
                                    if (redPoint.newFansCount > 0)
                                    {
                                        redPoint.needShowRedPoint = true;
                                    }
                                    MainTabPointDao.saveTabPoint(context, redPoint);
                                    MeTabRefresher.refresh(context);
                                }
                            }
                        } catch (Exception e)
                        {
                            // Malformed content loses only this frame's follower update; the loop
                            // goes on to the next frame.
                            e.printStackTrace();
                        }
                    }
                }

                // 链接通知
                if (pushMessage.pushType == 3)
                {
                    try
                    {
                        // A missing url gives an empty string, and the notification is still shown
                        // with it.
                        String url = new JSONObject(pushMessage.content).optString("url");
                        this.pushManager.urlNotification.show(pushMessage.notiContent, url);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // 跳转页面通知
                else if (pushMessage.pushType == 4)
                {
                    try
                    {
                        int pageType = new JSONObject(pushMessage.content).optInt("type");
                        // Only page types 1 to 5 are shown; a missing type reads as 0 and is
                        // dropped. The whole content JSON, not just the type, is passed on.
                        if (pageType > 0 && pageType <= 5)
                        {
                            this.pushManager.gotoPageNotification.show(pushMessage.notiContent, pushMessage.content);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // 网页通知
                else if (pushMessage.pushType == 5)
                {
                    try
                    {
                        JSONObject content = new JSONObject(pushMessage.content);
                        String url = content.optString("url");
                        String title = content.optString("title");
                        this.pushManager.webViewNotification.show(pushMessage.notiContent, title, url);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // 礼包通知
                else if (pushMessage.pushType == 6)
                {
                    // Gift handling downloads an icon over the network, so it runs on its own
                    // thread and does not hold up the rest of the batch.
                    new Thread(new PushNotifyRunnable(this.pushManager, pushMessage)).start();
                }
            }
        }
    }
}
