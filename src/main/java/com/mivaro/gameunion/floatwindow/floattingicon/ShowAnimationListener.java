/*
 * Ends the second hide stage. It clears the slide offset so the icon rests at the window origin,
 * which is now the on-screen sliver. It then marks the icon as not shown, which lets
 * doShowAnimation run when a reveal is requested.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

final class ShowAnimationListener implements Animation.AnimationListener {
    final FloatingIconManager owner;

    ShowAnimationListener(FloatingIconManager owner) {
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
        if (this.owner.iconView == null) {
            return;
        }

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(this.owner.iconView.getWidth(),
                this.owner.iconView.getHeight());
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconParams.leftMargin = 0;
        this.owner.iconView.setLayoutParams(iconParams);
        // The fill-after animation is cleared only after the margin is reset, keeping the icon at
        // the sliver instead of jumping back one width.
        this.owner.iconView.clearAnimation();
        this.owner.iconShown = false;
    }

}
