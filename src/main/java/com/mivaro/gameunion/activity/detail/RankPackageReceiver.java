package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 详情加载完成后收到游戏包名（extra apkid），排行标签页开始加载。
 */
final class RankPackageReceiver extends BroadcastReceiver {
    final ThirdTabFragment fragment;

    RankPackageReceiver(ThirdTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pname = intent.getStringExtra("apkid");
        if (pname != null) {
            fragment.loadFirstPage(pname);
        }
    }
}
