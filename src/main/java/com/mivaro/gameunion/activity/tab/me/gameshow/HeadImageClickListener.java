/*
 * Opens the full-size image viewer for the tapped feed. It passes the adapter's qid, the whole
 * item list and the tapped position. Request code 1600 brings the list back in
 * TabMeGameShowActivity.onActivityResult, which replaces the adapter's items.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gamegoddess.headimage.ShowBigHeadImageActivity;

final class HeadImageClickListener implements View.OnClickListener {
    final GameShowViewHolder holder;
    final GameShowAdapter adapter;

    HeadImageClickListener(GameShowViewHolder holder, GameShowAdapter adapter) {
        super();
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing while a page or delete request is loading.
        if ((holder.adapter.items != null) && (holder.item != null)
                && !holder.adapter.isLoading()) {
            Intent intent = new Intent(holder.adapter.context, ShowBigHeadImageActivity.class);
            intent.putExtra("head_feeds_qid", holder.adapter.qid);
            intent.putExtra("head_feeds", holder.adapter.items);
            // GSDataItem does not override equals, so indexOf finds this exact object, or -1 if
            // the list no longer holds it.
            intent.putExtra("head_feeds_position", holder.adapter.items.indexOf(holder.item));
            if (holder.adapter.context instanceof Activity) {
                Activity activity = (Activity) holder.adapter.context;
                // startActivityForResult exists only on Activity, so no viewer opens when the
                // adapter's context is not one.
                activity.startActivityForResult(intent, 1600);
            }
        }
    }
}
