package com.mivaro.gameunion.view.loginview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录完成（用户信息已重新加载，TOKEN_UPDATE_TYPE 3）时通知登录页
 */
final class LoginFinishReceiver extends BroadcastReceiver {
    final SubCtrlLoginView loginView;

    LoginFinishReceiver(SubCtrlLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getIntExtra("TOKEN_UPDATE_TYPE", 0) == 3 && loginView.handler != null) {
            loginView.handler.sendEmptyMessage(SubCtrlLoginView.MSG_LOGIN_FINISHED);
        }
    }
}
