/*
 * Applies the server's answer to a delete request. On success it removes the feed from the adapter
 * and broadcasts an update; it always clears the adapter's loading flag, which
 * DeleteConfirmListener set.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.Intent;

import com.mivaro.gameunion.common.http2.NetworkUtils;

final class DeleteResponseHandler implements DeleteResponseListener {
    final DeleteConfirmListener confirmListener;

    DeleteResponseHandler(DeleteConfirmListener confirmListener) {
        super();
        this.confirmListener = confirmListener;
    }

    @Override
    public final void onDeleteResponse(int errcode, String feedId) {
        String msg = "Request delete response[errcode=" + errcode + ",feedid=" + feedId + "]";
        if (errcode == 0) {
            msg = "delete local gameshow[feedid=" + feedId + "]";

            // removeItem matches the id case-insensitively and shows the empty view when the last
            // row is removed.
            confirmListener.clickHolder.holder.adapter.removeItem(feedId);

            Intent intent = new Intent("com.mivaro.gameunion.BROADCAST_SHOW_JSON_UPDATE");
            confirmListener.clickHolder.holder.adapter.context.sendBroadcast(intent);
        } else if (errcode == 10002) {
            NetworkUtils.showNoNetworkTip(confirmListener.clickHolder.holder.adapter.context);
        }
        // This runs for every error code, so a failed delete never leaves the list stuck in the
        // loading state.
        confirmListener.clickHolder.holder.adapter.setLoading(false);
    }
}
