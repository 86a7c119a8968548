package com.mivaro.gameunion.activity.tab.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.entity.FriendChatEntity;

/**
 * 【我】Tab的刷新: 用户信息、红点、会话数变化后通过广播通知首页和【我】页.
 */
public final class MeTabRefresher {

    /** 【我】页与首页红点的刷新广播 */
    public static final String ACTION_ME_TAB_REFRESH = "com.mivaro.gameunion.BROADCAST_ME_TAB_REFRESH";

    /** 用户资料更新广播(UserInfoUpdateTask 发送) */
    static final String ACTION_USER_JSON_UPDATE = "com.mivaro.gameunion.BROADCAST_USER_JSON_UPDATE";

    private MeTabRefresher() {
    }

    /**
     * 注册用户信息同步广播: 【我】的刷新与用户资料更新.
     */
    public static void registerUserInfoReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_ME_TAB_REFRESH);
                filter.addAction(ACTION_USER_JSON_UPDATE);
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知首页和【我】页刷新(红点、粉丝数、未读消息数).
     */
    public static void refresh(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_ME_TAB_REFRESH));
        }
    }

    /**
     * 会话列表中该好友的一行换成这条(收到或发出的)消息, 再刷新【我】.
     */
    public static void updateLastMessage(Context context, FriendChatEntity msg) {
        if (context != null && msg != null) {
            MsgListDao.saveMessage(context, msg);
            refresh(context);
        }
    }
}
