/*
 * Sizes the fourth banner exactly once from its measured width, keeping a 498:168 shape. A width
 * of 480 gives 80640 / 498, truncated to 161 pixels of height.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CategoryBanner4PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TabCategoryActivity activity;
    /**
     * Starts false, so the first pre-draw pass does the resize.
     */
    private boolean sized;

    CategoryBanner4PreDrawListener(TabCategoryActivity categoryactivity) {
    	activity = categoryactivity;
        sized = false;
    }

    @Override
    public final boolean onPreDraw() {
        if (!sized)
        {
            ViewGroup.LayoutParams layoutparams = activity.banner4.getLayoutParams();
            layoutparams.width = activity.banner4.getMeasuredWidth();
            layoutparams.height = activity.banner4.getMeasuredWidth() * 168 / 498;
            activity.banner4.setLayoutParams(layoutparams);
            sized = true;
        }
        // True keeps the pending draw.
        return true;
    }
}
