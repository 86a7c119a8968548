package com.mivaro.gameunion.activity.myself.cares;

/**
 * 关注列表滑到底部时加载下一页.
 */
final class CaresScrollListener extends ScrollLoadListener {
    final CaresActivity activity;

    CaresScrollListener(CaresActivity activity, ScrollStateAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected final void onLoadNextPage() {
        if (!activity.isLoading && activity.hasMore) {
            activity.loadPage(activity.start);
        }
    }
}
