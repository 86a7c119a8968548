/*
 * Applies the one-time width-based sizing to the third banner, with height equal to width times
 * 168 over 498. For a width of 1080 the height is 181440 / 498, truncated to 364.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CategoryBanner3PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TabCategoryActivity activity;
    /**
     * Guards against resizing on every frame once the size is set.
     */
    private boolean sized;

    CategoryBanner3PreDrawListener(TabCategoryActivity categoryactivity) {
    	activity = categoryactivity;
        sized = false;
    }

    @Override
    public final boolean onPreDraw() {
        if (!sized)
        {
            ViewGroup.LayoutParams layoutparams = activity.banner3.getLayoutParams();
            layoutparams.width = activity.banner3.getMeasuredWidth();
            layoutparams.height = activity.banner3.getMeasuredWidth() * 168 / 498;
            activity.banner3.setLayoutParams(layoutparams);
            sized = true;
        }
        // Drawing always proceeds, resized or not.
        return true;
    }
}
