package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 横幅图按宽度定高（与顶部滚动图同一比例）
 */
final class SlideItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SlideView view;
    final ImageView image;
    private boolean sized;

    SlideItemPreDrawListener(SlideView view, ImageView image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public final boolean onPreDraw() {
        if (!sized && image.getMeasuredWidth() > 0) {
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = (int) (image.getMeasuredWidth() * 0.3611111f);
            image.setLayoutParams(lp);
            sized = true;
        }
        return true;
    }
}
