/*
 * Resizes a banner image once, just before it is first drawn. The image's width becomes the pager
 * container's width and its height a fixed fraction of its measured width; the listener then
 * unregisters itself.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class BannerSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final BannerPagerAdapter adapter;
    final ImageView image;
    final View container;
    BannerSizeListener(BannerPagerAdapter _this, ImageView img, View container) {
        adapter = _this;
        image = img;
        this.container = container;
    }

    private boolean sized;

    @Override
    public final boolean onPreDraw() {
        if (!sized) {
            int viewWidth = container.getWidth();
            ViewGroup.LayoutParams layoutParams = image
                    .getLayoutParams();
            layoutParams.width = viewWidth;
            // A measured width of 1000 px gives 1000 × 0.3611111, truncated to 361.
            layoutParams.height = (int) (image.getMeasuredWidth() * 0.3611111f);
            image.setLayoutParams(layoutParams);
            sized = true;
            // Removing the listener after the first pass stops later frames from resizing the
            // image again.
            image.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
