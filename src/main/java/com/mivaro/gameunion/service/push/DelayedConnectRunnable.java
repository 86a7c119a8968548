/*
 * Sleeps on its own thread for the given number of milliseconds, then posts message 1 to the push
 * handler. That handler clears the pending-delay marker and, if the network is up, starts a
 * connect thread.
 */
package com.mivaro.gameunion.service.push;

/**
 * 延迟建立连接的核心类
 *
 */
final class DelayedConnectRunnable implements Runnable
{

    final PushManager pushManager;
    final int delayMillis;

    /**
     * 构造函数
     *
     * @param pushManager 推送消息管理器
     * @param delayMillis 等待的毫秒数
     */
    DelayedConnectRunnable(PushManager pushManager, int delayMillis)
    {
        this.pushManager = pushManager;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run()
    {
        try
        {
            String message = "链接等待开始=" + String.valueOf(delayMillis);
            // An interruption is only logged; the connect message below is still sent.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        this.pushManager.handler.sendEmptyMessage(1); // 1：开始连接
    }
}
