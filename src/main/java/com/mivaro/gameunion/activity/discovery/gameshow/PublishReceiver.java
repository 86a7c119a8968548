package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 发布成功（NEW_PUBLISH_BROADCAST）：切到“关注”页卡并重新加载
 */
final class PublishReceiver extends BroadcastReceiver {

    final GameShowMainActivity activity;

    PublishReceiver(GameShowMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.pagerAdapter == null) {
            return;
        }
        activity.pagerAdapter.getViewPager().setCurrentItem(1);
        MyCaresFragment follows = (MyCaresFragment) activity.pagerAdapter.getFragment(1);
        if (follows.rootView != null) {
            follows.onReloadDataClick();
        }
    }
}
