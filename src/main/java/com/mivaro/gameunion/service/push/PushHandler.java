/*
 * Handles push connection requests on the handler's thread by message code. Code 1 starts a
 * connect thread, code 9 schedules a reconnect after one second, and code 10 first clears the
 * login session and then schedules one.
 */
package com.mivaro.gameunion.service.push;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

/**
 * 推送消息管理器的handler
 *
 */
final class PushHandler extends Handler
{

    final PushManager pushManager;

    /**
     * 构造函数
     *
     * @param pushManager 推送管理器
     */
    PushHandler(PushManager pushManager)
    {
        super();
        this.pushManager = pushManager;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // 开始连接
        if (msg.what == 1)
        {
            // Clearing delayedThread first lets later scheduleConnect calls start a new delay,
            // even when this attempt stops below for lack of network.
            this.pushManager.delayedThread = null;
            if (!NetworkUtils.isNetworkConnected(this.pushManager.context))
            {
                return;
            }
            this.pushManager.connectThread = null;
            this.pushManager.connectThread = new Thread(new ConnectRunnable(this));
            this.pushManager.connectThread.start();
        }
        // 开始新的连接
        else if (msg.what == 9)
        {
            this.pushManager.scheduleConnect(1000);
        }
        // 清除登录信息后开始新的连接
        else if (msg.what == 10)
        {
            LoginManager.clearSession();
            this.pushManager.scheduleConnect(1000);
        }

        super.handleMessage(msg);
    }

}
