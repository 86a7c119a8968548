/*
 * Wires the push pipeline together. On construction it registers the login-token and network
 * receivers, builds the listener and the notification helpers, and schedules the first connect.
 * Each reconnect request goes through scheduleConnect, which starts a DelayedConnectRunnable; that
 * runnable later posts message 1 to the PushHandler, which starts ConnectRunnable on a new thread.
 * The delayedThread and connectThread fields are read and written by those classes.
 */
package com.mivaro.gameunion.service.push;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.notificationbar.ChatNotification;
import com.mivaro.gameunion.notificationbar.GiftNotification;
import com.mivaro.gameunion.notificationbar.GotoPageNotification;
import com.mivaro.gameunion.notificationbar.UrlNotification;
import com.mivaro.gameunion.notificationbar.WebViewNotification;
import com.mivaro.miop.ResultListener;

/**
 * 推送管理器
 */
@SuppressLint("HandlerLeak")
public final class PushManager
{

    Thread connectThread = null; // 连接线程

    /**
     * Built during field initialisation, so it exists before the constructor calls
     * scheduleConnect. The no-argument Handler constructor binds it to the looper of the
     * constructing thread.
     */
    Handler handler = new PushHandler(this); // handler

    /**
     * Non-null while a delay is pending; PushHandler sets it back to null when message 1 arrives.
     */
    Thread delayedThread = null; // 延迟连接的线程

    public BroadcastReceiver networkReceiver; // 广播接受者 网络配置改变
    public BroadcastReceiver tokenReceiver; // 广播接受者 token变化

    ResultListener messageListener; // 长连接消息监听器

    public Context context; // 上下文
    // 各种通知
    ChatNotification chatNotification;
    UrlNotification urlNotification;
    GotoPageNotification gotoPageNotification;
    WebViewNotification webViewNotification;
    GiftNotification giftNotification;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PushManager(Context context)
    {
        // The receivers and listener are created before context is assigned; they read
        // pushManager.context only later, when they run.
        this.tokenReceiver = new TokenReceiver(this);
        this.networkReceiver = new NetworkReceiver(this);
        this.messageListener = new PushMessageListener(this);

        this.context = context;
        LoginManager.registerTokenUpdateReceiver(this.context, tokenReceiver); // 注册广播：登录状态发生变化
        NetworkUtils.registerNetworkReceiver(this.context, networkReceiver); // 注册广播：网络状态发生变化

        // 构建各种通知类
        this.chatNotification = new ChatNotification(context);
        this.urlNotification = new UrlNotification(context);
        this.gotoPageNotification = new GotoPageNotification(context);
        this.webViewNotification = new WebViewNotification(context);
        this.giftNotification = new GiftNotification(context);

        this.scheduleConnect(10 * 1000); // 10秒后建立推送长连接
    }

    /**
     * 延迟一定时间后建立推送长连接
     *
     * @param millis 等待的毫秒数
     */
    final void scheduleConnect(int millis)
    {
        // At most one delay is pending at a time. A second request made during the wait is dropped
        // and the earlier delay is kept; for example, a 20-second network request arriving during
        // the initial 10-second wait is ignored.
        if (this.delayedThread != null)
        {
            String message = "已经有链接在等待了=" + String.valueOf(millis);
        } else
        {
            this.delayedThread = new Thread(new DelayedConnectRunnable(this, millis));
            this.delayedThread.start();
        }
    }

}
