package com.mivaro.gameunion.floatwindow.floattingicon;

import android.view.animation.Animation;

/**
 * 悬浮球透明度动画的监听：最终透明度由 fillAfter 保持，结束时无需处理
 */
final class AlphaAnimationListener implements Animation.AnimationListener {
    final FloatingIconManager owner;

    AlphaAnimationListener(FloatingIconManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
