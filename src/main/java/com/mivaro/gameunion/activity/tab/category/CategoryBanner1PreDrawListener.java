/*
 * Sizes the first category banner once it has been measured: its height becomes width times 168
 * divided by 498, in integer math. For a width of 996 that is 336; for 500 it is 168 after
 * truncation. The sized flag limits the change to one pass.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CategoryBanner1PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TabCategoryActivity activity;
    /**
     * Set after the first resize; the listener stays registered, so later passes skip the body.
     */
    private boolean sized;

    CategoryBanner1PreDrawListener(TabCategoryActivity categoryactivity) {
        activity = categoryactivity;
        sized = false;
    }

    @Override
    public final boolean onPreDraw() {
        if (!sized)
        {
            // keep the banner at a 498:168 aspect ratio
            ViewGroup.LayoutParams layoutparams = activity.banner1.getLayoutParams();
            layoutparams.width = activity.banner1.getMeasuredWidth();
            layoutparams.height = activity.banner1.getMeasuredWidth() * 168 / 498;
            activity.banner1.setLayoutParams(layoutparams);
            sized = true;
        }
        // Returning true lets each draw go ahead, including the one that triggered the resize.
        return true;
    }
}
