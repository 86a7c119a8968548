/*
 * Applies load results to TabCategoryActivity. A non-empty list hides the status views and goes to
 * the adapter; null or empty shows the empty-data view.
 */
package com.mivaro.gameunion.activity.tab.category;

import java.util.List;

final class CategoryListener implements CategoryCallback {
    final TabCategoryActivity activity;

    CategoryListener(TabCategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    @SuppressWarnings("rawtypes")
	public final void onSuccess(Object obj) {
    	List list = (List)obj;
        if (list != null && list.size() > 0) {
            activity.hideAllView();
            activity.adapter.setCategories(list);
        } else {
            activity.showEmptyDataView();
        }
    }

    @Override
    public final void onFailure() {
        // The reload view appears only when the grid holds no data, so cached categories stay
        // visible after a network failure.
        if (activity.adapter.getCount() <= 0)
            activity.showReloadingView();
    }
}
