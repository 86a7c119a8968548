package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 在游戏晒图页登录后重新加载“最热”和“最新”（点赞状态随用户变化）
 */
final class DetailLoginReceiver extends BroadcastReceiver {

    final GameShowGameDetailActivity activity;

    DetailLoginReceiver(GameShowGameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.pagerAdapter == null) {
            return;
        }
        GameShowListFragment hot = (GameShowListFragment) activity.pagerAdapter.getFragment(0);
        if (hot.rootView != null) {
            hot.onReloadDataClick();
        }
        GameShowFragment latest = (GameShowFragment) activity.pagerAdapter.getFragment(1);
        if (latest.rootView != null) {
            latest.onReloadDataClick();
        }
    }
}
