/*
 * Gives the second banner the same one-time 498:168 sizing from its measured width. A width of 720
 * yields 120960 / 498 = 242 after truncation. The flag stops repeats while the listener stays
 * attached.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CategoryBanner2PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TabCategoryActivity activity;
    /**
     * False until the first pre-draw pass has set the layout parameters.
     */
    private boolean sized;

    CategoryBanner2PreDrawListener(TabCategoryActivity categoryactivity) {
    	activity = categoryactivity;
        sized = false;
    }

    @Override
    public final boolean onPreDraw() {
        if (!sized)
        {
            ViewGroup.LayoutParams layoutparams = activity.banner2.getLayoutParams();
            layoutparams.width = activity.banner2.getMeasuredWidth();
            layoutparams.height = activity.banner2.getMeasuredWidth() * 168 / 498;
            activity.banner2.setLayoutParams(layoutparams);
            sized = true;
        }
        // Never cancels drawing.
        return true;
    }
}
