/*
 * Caches the three text views of one extra-info row so the adapter can reuse an inflated row
 * without looking them up again.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.widget.TextView;

final class ExtraInfoViewHolder {

    final ExtraInfoAdapter adapter;

    TextView detailView;
    TextView labelView;
    TextView valueView;

    ExtraInfoViewHolder(ExtraInfoAdapter adapter) {
        this.adapter = adapter;
    }

}
