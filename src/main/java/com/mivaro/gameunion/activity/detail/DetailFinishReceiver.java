package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 详情加载完成（extra data）：交给详情页的 DetailHandler。
 */
final class DetailFinishReceiver extends BroadcastReceiver {
    final GameDetailFragment fragment;

    DetailFinishReceiver(GameDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.detailHandler.obtainMessage(DetailHandler.MSG_DETAIL, intent).sendToTarget();
    }
}
