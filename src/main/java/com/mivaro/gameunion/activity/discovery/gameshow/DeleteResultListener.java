/*
 * Applies the server's answer to a delete. On success it removes the feed from the adapter and
 * shows the empty view when none remain; otherwise it shows the server's message.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.util.ToastUtil;

final class DeleteResultListener implements FeedLikeListener {
    final DeleteConfirmListener confirm;

    DeleteResultListener(DeleteConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public final void onLikeResult(int resultCode, String desc, String feedId,
                           String up) {
        if (resultCode == 0) {
            ToastUtil.show(confirm.click.item.context,
                    confirm.click.item.context
                            .getString(R.string.gameshow_delete_confirm_ok));

            // Uses the position captured when the row was bound, so the adapter list must not have
            // shifted since then.
            this.confirm.click.item.adapter.feeds
                    .remove(this.confirm.click.item.position);
            this.confirm.click.item.adapter.notifyDataSetChanged();

            // Once the last feed is removed, the fragment switches to its empty-data view instead
            // of showing an empty list.
            if(confirm.click.item.adapter.feeds.size() ==0){
                confirm.click.item.fragment.hideAllView();
                confirm.click.item.fragment.showEmptyDataView();
            }
        } else if (resultCode != 0) {
            // A description that is empty or the literal text "null" is skipped, so no toast
            // appears.
            if (!TextUtils.isEmpty(desc) && !desc.equals("null")) {
                ToastUtil.show(confirm.click.item.context, desc);
            }
        }
    }
}
