package com.mivaro.gameunion.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 启动游戏广播(extra 为 GameApp): 交给主Handler弹出启动提示并启动游戏.
 */
final class StartGameToastReceiver extends BroadcastReceiver {
    /** 广播中游戏信息的 extra key (与下载广播相同) */
    static final String EXTRA_APP = "intent_key_downloadappinfo";

    final MainActivity activity;

    StartGameToastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        GameApp app = intent.getParcelableExtra(EXTRA_APP);
        if (app != null && activity.mainHandler != null) {
            Message message = activity.mainHandler.obtainMessage(15, app);
            activity.mainHandler.sendMessage(message);
        }
    }
}
