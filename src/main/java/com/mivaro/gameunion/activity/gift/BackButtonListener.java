package com.mivaro.gameunion.activity.gift;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 礼包领取页标题栏的返回按钮：关闭本页，应用未运行时回到首页。
 */
final class BackButtonListener implements View.OnClickListener {
    final GiftWebViewActivity activity;

    BackButtonListener(GiftWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        ActivityLauncher.openSplashIfNotRunning();
    }
}
