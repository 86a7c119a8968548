/*
 * Opens a strategy entry in a simple web view when its view is tapped. The entity stored as the
 * view's tag supplies both the page title and the URL, and unlike the gift and reference listeners
 * no statistics are reported.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.entity.GameDetailStrategyEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

final class StrategyClickListener implements View.OnClickListener {

    final GameDetailFragment fragment;

    StrategyClickListener(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    public final void onClick(View view) {
        GameDetailStrategyEntity itemData = (GameDetailStrategyEntity) view.getTag();
        ActivityLauncher.openSimpleWebView(this.fragment.getActivity(), itemData.getTitle(), itemData.getUrl(), false);
    }
}
