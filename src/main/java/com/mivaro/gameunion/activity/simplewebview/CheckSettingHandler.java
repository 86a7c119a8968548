/*
 * Handler that calls checkSetting on the GoddessScoreWebView it holds when message 101 arrives;
 * any other code goes only to the base Handler.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.os.Handler;
import android.os.Message;

final class CheckSettingHandler extends Handler {
    final GoddessScoreWebView view;

    CheckSettingHandler(GoddessScoreWebView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 101) view.checkSetting();

        super.handleMessage(msg);
    }

}
