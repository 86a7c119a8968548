/*
 * Runs when the user confirms a delete. It marks the adapter as loading, sends a delete request
 * for the row's feed id, and hands DeleteResponseHandler to the request task so the result goes
 * back to the adapter.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.text.TextUtils;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

import java.util.HashMap;
import java.util.Map;

final class DeleteConfirmListener implements DialogCallback {
    final DeleteClickListener clickHolder;
    final ConfirmDialog dialog;

    DeleteConfirmListener(DeleteClickListener clickHolder, ConfirmDialog dialog) {
        super();
        this.clickHolder = clickHolder;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        if (NetworkUtils.checkNetworkOrTip(clickHolder.holder.adapter.context)) {
            // Loading is set before the request goes out so that further delete, image or page
            // actions are blocked until DeleteResponseHandler clears it.
            clickHolder.holder.adapter.setLoading(true);
            boolean send = true;
            FeedRequestTask feedTask = new FeedRequestTask(clickHolder.holder.adapter.context, new DeleteResponseHandler(this));
            // holder.item is reassigned whenever the recycled row is rebound, so this reads the
            // feed the row shows at confirm time.
            String feedId = clickHolder.holder.item.feedId;
            if (TextUtils.isEmpty(feedId)) {
                send = false;
            } else {
                feedTask.feedId = feedId;
                Map map = new HashMap();
                map.put("feedid", feedId);
                HttpUtils.getAsync(feedTask.context, ApiUrls.GAMESHOW_DEL_URL, map, feedTask);
            }
            // With an empty feed id no request is sent, so the flag is reset here; otherwise only
            // the response handler resets it.
            if (!send) {
                clickHolder.holder.adapter.setLoading(false);
            }
        }
    }

    @Override
    public final void onCancel() {
        dialog.cancel();
    }

    /**
     * Dismissal needs no action.
     */
    @Override
    public final void onDismiss() {

    }

}
