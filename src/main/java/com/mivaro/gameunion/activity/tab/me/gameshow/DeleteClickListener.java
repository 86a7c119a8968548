/*
 * Handles a tap on a feed row's delete control. It checks the network and the adapter's shared
 * loading flag, then opens a confirm dialog whose callback, DeleteConfirmListener, sends the
 * delete request.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {

    final GameShowViewHolder holder;
    final GameShowAdapter adapter;

    DeleteClickListener(GameShowViewHolder holder, GameShowAdapter adapter) {
        super();
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.checkNetworkOrTip(holder.adapter.context)) {
            // The shared loading flag is set while a feed page or a delete is in flight, so a tap
            // during that time is ignored.
            if (!holder.adapter.isLoading()) {
                ConfirmDialog dlg = new ConfirmDialog(holder.adapter.context, true);
                String msg = holder.adapter.context.getString(R.string.delete_game_show_comfirm);
                dlg.setMessage(msg);
                dlg.setCallback(new DeleteConfirmListener(this, dlg));
                dlg.show();
            }
        }
    }

}
