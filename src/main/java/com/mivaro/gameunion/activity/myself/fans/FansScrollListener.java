/*
 * Connects the list's scroll events to FansActivity. The base class decides when the list is idle
 * near its end, and this subclass then requests the next page. The drag and idle states also
 * toggle tipShown and redraw the tip.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.widget.AbsListView;

import com.mivaro.gameunion.activity.myself.cares.ScrollStateAdapter;
import com.mivaro.gameunion.activity.myself.cares.ScrollLoadListener;

final class FansScrollListener extends ScrollLoadListener {
    final FansActivity activity;

    FansScrollListener(FansActivity actvity, ScrollStateAdapter listener) {
        super(listener);
        this.activity = actvity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The base call runs first, so a next-page request at idle is sent before the tip is
        // updated.
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.tipShown = true;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.tipShown = false;
            activity.updateTip();
        }
    }

    @Override
    protected final void onLoadNextPage() {

        // No request is sent while one is pending or after a page reported hasMore false. The next
        // page starts at startIndex with the current keyword, so search mode and normal mode page
        // the same way.
        if (!activity.isLoading && !activity.isLoading && activity.hasMore) {
            activity.loadNextPage(activity.startIndex, activity.keyword);
        }
    }
}
