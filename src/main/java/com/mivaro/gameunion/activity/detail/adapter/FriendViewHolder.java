/*
 * Caches the avatar, name and six screenshot image views of one friend row. They are filled once
 * when the row is inflated and reused when the row is recycled.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {

    final FriendsAdapter adapter;

    ImageView avatar;
    TextView nameView;
    ImageView screenshot1;
    ImageView screenshot2;
    ImageView screenshot3;
    ImageView screenshot4;
    ImageView screenshot5;
    ImageView screenshot6;

    FriendViewHolder(final FriendsAdapter adapter) {
        this.adapter = adapter;
    }

}
