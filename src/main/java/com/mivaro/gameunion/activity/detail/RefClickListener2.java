/*
 * Handles a tap on a reference link by taking the URL from the view's tag. It reports slot 2, the
 * game id and the URL, then opens that URL in a simple web view with no title.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class RefClickListener2 implements View.OnClickListener {

    final GameDetailFragment fragment;

    RefClickListener2(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    public final void onClick(View view) {
        String url = (String) view.getTag();
        StatsReporter.report("gue_100600_0", "lRef"+"|"+String.valueOf(2)+ "|"+ fragment.gameId +"|"+url);
        ActivityLauncher.openSimpleWebView(fragment.getActivity(), "", url, false);
    }

}
