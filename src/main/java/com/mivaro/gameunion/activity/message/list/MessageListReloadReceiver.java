package com.mivaro.gameunion.activity.message.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 会话列表刷新广播接收器: 重新读取本地会话表
 */
final class MessageListReloadReceiver extends BroadcastReceiver {
    private final MessageListActivity activity;

    MessageListReloadReceiver(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.load(false);
        }
    }
}
