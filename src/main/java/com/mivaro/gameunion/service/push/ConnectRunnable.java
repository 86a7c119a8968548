/*
 * Runs on a worker thread started by PushHandler. It drops any existing long connection, then
 * connects and starts polling with the manager's message listener.
 */
package com.mivaro.gameunion.service.push;

/**
 * 建立链接的线程
 */
final class ConnectRunnable implements Runnable
{

    final PushHandler handler;

    /**
     * 构造函数
     *
     * @param handler 推送消息管理器的handler
     */
    ConnectRunnable(PushHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        LongConnectionManager.getInstance().disconnect(); // 新建长连接前，先断开之前存在的连接
        PushManager pushManager = this.handler.pushManager;
        try
        {
            // connect() keeps an existing client object, so the disconnect above is what makes it
            // build a new one with the current login state.
            LongConnectionManager.getInstance().connect();
            LongConnectionManager.getInstance().startListening(pushManager.messageListener);
        } catch (Exception e)
        {
            String message = "推送消息接受链接发生 Exception --->" + e.toString();
        }
    }
}
