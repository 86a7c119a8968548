/*
 * Grows the category grid's height to fit all its rows, based on two items per row. The size is
 * recomputed whenever the grid's child count differs from the count seen at the last resize, so
 * newly laid-out cells trigger another pass. The first child's measured height stands for every
 * row's height.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CategoryGridPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TabCategoryActivity activity;
    private int childCount;

    CategoryGridPreDrawListener(TabCategoryActivity categoryactivity) {
        activity = categoryactivity;
        childCount = 0;
    }

    @Override
    public final boolean onPreDraw() {
        if (activity.categoryGrid.getChildCount() != childCount) {
            // two columns: grow the grid to fit every row
            View view = activity.categoryGrid.getChildAt(0);
            // Rounds up for an odd count: 5 categories give (5 + 1) / 2 = 3 rows.
            int row = (activity.adapter.getCount() + 1) / 2;
            // Example: 3 rows of 100 pixels give 300 + 80 = 380.
            int height = row * view.getMeasuredHeight() + 80;
            ViewGroup.LayoutParams layoutparams = activity.categoryGrid.getLayoutParams();
            layoutparams.height = height;
            activity.categoryGrid.setLayoutParams(layoutparams);
            activity.categoryGrid.setFocusable(false);
            activity.categoryGrid.setFocusableInTouchMode(false);
            // Stored so the resize repeats only when the number of laid-out cells changes.
            childCount = activity.categoryGrid.getChildCount();
        }
        return true;
    }
}
