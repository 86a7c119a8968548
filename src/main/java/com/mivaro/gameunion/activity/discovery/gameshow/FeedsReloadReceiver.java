package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态变化（token更新、从晒图页登录）后重新加载两个页卡
 */
final class FeedsReloadReceiver extends BroadcastReceiver {

    final GameShowMainActivity activity;

    FeedsReloadReceiver(GameShowMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.pagerAdapter == null) {
            return;
        }
        LocalGameShowFragment local = (LocalGameShowFragment) activity.pagerAdapter.getFragment(0);
        if (local.rootView != null) {
            local.onReloadDataClick();
        }
        MyCaresFragment follows = (MyCaresFragment) activity.pagerAdapter.getFragment(1);
        if (follows.rootView != null) {
            follows.onReloadDataClick();
        }
    }
}
