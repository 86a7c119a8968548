package com.mivaro.gameunion.activity.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录令牌更新（TOKEN_UPDATE_TYPE == 3）后，礼包领取页带新 cookie 重新加载，
 * 并通知礼包中心的页面登录状态已变。
 */
final class LoginStateReceiver extends BroadcastReceiver {
    final GiftWebViewActivity activity;

    LoginStateReceiver(GiftWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("TOKEN_UPDATE_TYPE", 0) == 3 && activity.handler != null) {
            activity.handler.sendEmptyMessage(9);
            context.sendBroadcast(new Intent(GiftActions.LOGIN_STATE_ACTION));
        }
    }
}
