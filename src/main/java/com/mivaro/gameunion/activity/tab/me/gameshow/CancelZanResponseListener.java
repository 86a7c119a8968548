/*
 * Receives the result of the action-1 request ZanClickListener submits: on code 0 with both param
 * and data present it passes them to the adapter's updateItem with flag 0, and on code 10002 it
 * shows the no-network tip.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;

final class CancelZanResponseListener implements FeedLikeListener {
    final ZanClickListener zanListener;

    CancelZanResponseListener(ZanClickListener zanListener) {
        this.zanListener = zanListener;
    }

    @Override
    public final void onLikeResult(int code, String msg, String param, String data) {
        if (code == 0) {
            if (param != null && data != null) {
                zanListener.holder.adapter.updateItem(param, data, 0);
            }
        } else if (code == 10002) {
            NetworkUtils.showNoNetworkTip(zanListener.holder.adapter.context);
        }
        // Runs for every code, failures included, so the loading flag ZanClickListener set before
        // submitting is always released and later taps are accepted again.
        zanListener.holder.adapter.setLoading(false);
    }
}
