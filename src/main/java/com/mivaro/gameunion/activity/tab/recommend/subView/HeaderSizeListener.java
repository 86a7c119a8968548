/*
 * Sets the header pager's height to a fixed fraction of its measured width before drawing.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class HeaderSizeListener implements ViewTreeObserver.OnPreDrawListener {

    final PageSlideHeaderView header;
    HeaderSizeListener(PageSlideHeaderView _this) {
        header = _this;
    }

    /**
     * The listener stays registered, so this flag is what limits the resize to the first pass.
     */
    private boolean sized;

    @Override
    public final boolean onPreDraw() {
        if (!sized) {
            ViewGroup.LayoutParams layoutParams = header.pager
                    .getLayoutParams();
            // A pager 200 px wide gets 200 × 0.3611111, truncated to 72.
            layoutParams.height = (int) (header.pager.getMeasuredWidth() * 0.3611111f);
            header.pager.setLayoutParams(layoutParams);
            sized = true;
        }
        return true;
    }
}
