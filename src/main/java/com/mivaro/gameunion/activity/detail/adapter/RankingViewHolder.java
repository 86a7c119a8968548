/*
 * Holds the icon, name, info text and rank badge views of one ranking row, so a recycled row needs
 * no new lookups.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RankingViewHolder {

    final RankingAdapter adapter;

    TextView infoView;
    ImageView icon;
    TextView nameView;
    TextView rankBadge;

    RankingViewHolder(final RankingAdapter adapter) {
        this.adapter = adapter;
    }

}
