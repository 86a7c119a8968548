/*
 * Turns login-token broadcasts into PushHandler messages. Update type 3 posts 9 to reconnect, and
 * type 4 posts 10 to clear the session and then reconnect. Other values, including a missing extra
 * read as 0, are ignored.
 */
package com.mivaro.gameunion.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接受者 token变化
 *
 */
final class TokenReceiver extends BroadcastReceiver
{

    final PushManager pushManager;

    /**
     * 构造函数
     *
     * @param pushManager 推送管理器
     */
    TokenReceiver(PushManager pushManager)
    {
        super();
        this.pushManager = pushManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int updateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        // 重新建立长连接
        if (updateType == 3)
        {
            if (this.pushManager.handler != null)
            {
                this.pushManager.handler.sendEmptyMessage(9);
            }
        }
        // 清除登录信息后重新建立长连接
        else if (updateType == 4)
        {
            if (this.pushManager.handler != null)
            {
                this.pushManager.handler.sendEmptyMessage(10);
            }
        }
    }
}
