/*
 * Completes the reveal slide that doShowAnimation starts. When the rotate-and-slide set ends, the
 * manager settles into a docked state. The icon then moves to its real spot because the left
 * margin that offset it during the animation is reset.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import android.view.animation.Animation;
import android.widget.FrameLayout;

final class EdgeSnapAnimationListener implements Animation.AnimationListener {
    final FloatingIconManager owner;
    private final FrameLayout.LayoutParams params;

    EdgeSnapAnimationListener(FloatingIconManager owner, FrameLayout.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.owner.iconView == null) {
            return;
        }

        if (this.owner.state == 12 || this.owner.state == 11) {
            return;
        }

        if (this.owner.state == 31) {
            // State 31 (revealed on the left) becomes 11; any other state that is not already
            // docked becomes 12.
            this.owner.state = 11;
        } else {
            this.owner.state = 12;
        }

        // 移到目标位置
        this.owner.iconView.clearAnimation();
        // With the fill-after animation cleared first, a zero margin puts the icon at the window
        // origin, which doShowAnimation has already placed at the docking spot.
        this.params.leftMargin = 0;
        this.owner.iconView.setLayoutParams(this.params); // 重设Margin绑定外观

    }

}
