package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 礼包与好友加载完成（extra gift）：交给详情页的 DetailHandler。
 */
final class GiftFinishReceiver extends BroadcastReceiver {
    final GameDetailFragment fragment;

    GiftFinishReceiver(GameDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.detailHandler.obtainMessage(DetailHandler.MSG_GIFT, intent).sendToTarget();
    }
}
