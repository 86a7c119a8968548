/*
 * Turns list scroll events into a load-more trigger. onScroll records whether the visible rows are
 * near the end of the list, and when scrolling stops there the subclass's onLoadNextPage runs.
 * Every state change is also passed on to the ScrollStateAdapter.
 */
package com.mivaro.gameunion.activity.myself.cares;

import android.widget.AbsListView;

/**
 * 列表滑动加载更多的监听器
 */
public abstract class ScrollLoadListener implements AbsListView.OnScrollListener {
    
    private boolean isNearBottom = false;
    
    private ScrollStateAdapter listener;
    
    public ScrollLoadListener(ScrollStateAdapter adapterListener){
        listener = adapterListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Near the end means fewer than 8 rows lie past the visible ones. With 40 rows, first 25
        // and 10 visible, 25 + 10 + 8 = 43 > 40, so the flag is true.
        if (totalItemCount < firstVisibleItem + visibleItemCount + 8){
            isNearBottom = true;
        } else {
            isNearBottom = false;
        }
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null){
            listener.onScrolling();
            
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                listener.onScrollIdle();
            }
        }
        // Loading waits for the idle state (0), so a fling past the end triggers a load only once
        // the list has come to rest.
        if (isNearBottom && scrollState == 0){
            onLoadNextPage();
        }
    }
    
    protected abstract void onLoadNextPage();
    
    public final void setListener(ScrollStateAdapter listener) {
        this.listener = listener;
    }
}
