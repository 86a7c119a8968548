/*
 * Loads the next page when the list has scrolled to its last row, no load is in progress, and the
 * loaded flag is set.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.widget.AbsListView;

final class ScrollLoadListener implements AbsListView.OnScrollListener {
    final TabMeGameShowActivity activity;

    ScrollLoadListener(TabMeGameShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view,
                               int firstVisibleItem,
                               int visibleItemCount,
                               int totalItemCount) {
        // For example, first visible 3 plus 2 visible equals a total of 5. The start index is the
        // current row count, and the adapter's loading flag inside requestGameShow stops repeated
        // scroll callbacks from sending duplicate requests.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                && (1 != activity.hasMore)
                && activity.loaded) {
            activity.requestGameShow(activity.adapter.getCount(), false);
        }
    }

}
