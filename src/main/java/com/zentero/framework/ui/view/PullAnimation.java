package com.zentero.framework.ui.view;

import android.view.animation.Transformation;

import com.zentero.framework.ui.ViewAnimation;

/**
 * 把刷新头从当前高度收放到目标高度；不在屏幕上或无需移动时直接设好高度
 */
final class PullAnimation extends ViewAnimation {

    private final RefreshHeader header;
    private final int from;
    private final int to;

    PullAnimation(RefreshViewLayout layout, RefreshHeader header, int destination, int duration) {
        this.header = header;
        this.from = header.getVisibleHeight();
        this.to = destination;
        setDuration(duration);
        if (from == to || layout.getWindowToken() == null || header.getView().getWindowToken() == null) {
            header.setPullDistance(to);
            header.updateView();
        } else {
            targetView = header.getView();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        header.setPullDistance((int) (from + (to - from) * interpolatedTime));
        header.updateView();
    }
}
