/*
 * Receives the login token updates that CommentFragment registers for, and shows the login_success
 * toast only when the TOKEN_UPDATE_TYPE extra equals 3; other types, a missing extra (read as 0)
 * and a null intent do nothing.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class LoginTokenReceiver extends BroadcastReceiver {

    final CommentFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int type = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
            if (type == 3) {
                ToastUtil.show(fragment.getActivity(), R.string.login_success);
            }
        }

    }

    LoginTokenReceiver(CommentFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
