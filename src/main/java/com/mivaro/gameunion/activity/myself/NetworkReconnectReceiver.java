/*
 * Whenever a registered broadcast arrives and the network is connected, this reloads the personal
 * home page by calling loadData with false. The broadcast's contents are not read.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.common.http2.NetworkUtils;

//网络可用时刷新数据
final class NetworkReconnectReceiver extends BroadcastReceiver {
    final PersionalHomePageActivity activity;

    NetworkReconnectReceiver(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            activity.loadData(false);
        }
    }
}
