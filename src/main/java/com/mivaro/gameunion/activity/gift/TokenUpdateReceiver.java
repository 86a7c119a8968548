/*
 * Receives token-update broadcasts and, only when the TOKEN_UPDATE_TYPE extra equals 3, posts
 * message 9 so the gift fragment rewrites its cookies and reloads.
 */
package com.mivaro.gameunion.activity.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @title TokenUpdateReceiver
 * @package com.mivaro.gameunion.activity.gift
 */
final class TokenUpdateReceiver extends BroadcastReceiver {
    final GiftWebFragment fragment;

    TokenUpdateReceiver(GiftWebFragment gift) {
        fragment = gift;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0 and is ignored.
        int key = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        if (key == 3 && fragment.handler != null) {
            fragment.handler.sendEmptyMessage(9);
        }
    }
}
