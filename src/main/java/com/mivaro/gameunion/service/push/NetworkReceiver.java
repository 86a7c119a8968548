/*
 * Reacts to connectivity broadcasts registered by PushManager. Losing the network drops the long
 * connection, and regaining it asks for a reconnect after 20 seconds, which is ignored if a
 * delayed connect is already pending.
 */
package com.mivaro.gameunion.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.common.http2.NetworkUtils;

/**
 * 广播接受者 网络配置改变
 *
 */
final class NetworkReceiver extends BroadcastReceiver
{

    final PushManager pushManager;

    /**
     * 构造函数
     *
     * @param pushManager 推送消息管理器
     */
    NetworkReceiver(PushManager pushManager)
    {
        super();
        this.pushManager = pushManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The state is read from the manager's context, not from the intent.
        if (!NetworkUtils.isNetworkConnected(this.pushManager.context))
        {
            LongConnectionManager.getInstance().disconnect();
        } else
        {
            this.pushManager.scheduleConnect(20 * 1000);
        }
    }

}
