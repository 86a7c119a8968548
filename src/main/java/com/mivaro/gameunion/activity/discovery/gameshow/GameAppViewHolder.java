/*
 * Caches a row's icon and title views, found once at inflation, so GameAppAdapter.getView can
 * reuse them through the row's tag.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.widget.ImageView;
import android.widget.TextView;

final class GameAppViewHolder {
    final GameAppAdapter owner;
    ImageView icon;
    TextView title;

    GameAppViewHolder(GameAppAdapter owner) {
        this.owner = owner;
    }

}
