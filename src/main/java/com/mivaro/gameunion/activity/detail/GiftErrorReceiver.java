package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 礼包加载失败：交给详情页的 DetailHandler。
 */
final class GiftErrorReceiver extends BroadcastReceiver {
    final GameDetailFragment fragment;

    GiftErrorReceiver(GameDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.detailHandler.obtainMessage(DetailHandler.MSG_GIFT_ERROR, intent).sendToTarget();
    }
}
