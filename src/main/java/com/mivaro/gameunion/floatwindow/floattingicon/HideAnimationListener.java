/*
 * Ends the first hide stage. Once the spin-and-slide finishes, it parks the window so only a
 * sliver stays on screen and shifts the icon fully out of that window by margin. It then calls
 * continueDoHideAnimation to slide the icon back into view.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

final class HideAnimationListener implements Animation.AnimationListener {
    final FloatingIconManager owner;

    HideAnimationListener(FloatingIconManager owner) {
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
        boolean bConditionOK = this.owner.floatingView != null && this.owner.iconView != null
                && this.owner.screenSize != null && this.owner.baseParams != null && this.owner.windowManager != null;
        if (!bConditionOK) {
            return;
        }

        int oneWidth = this.owner.floatingView.getWidth();
        int screenWidth = this.owner.screenSize.x;
        // Width of the sliver: for a 140-pixel view, 40 pixels remain visible.
        int oneQuterWidth = (int) (oneWidth * 0.2857143f); // 显示效果的移出效果

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(this.owner.iconView.getWidth(),
                this.owner.iconView.getHeight());
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        // On the left, a 140-pixel view puts the window at x = -100 with icon margin -140.
        // Otherwise the window goes to the screen width minus 40 with margin +140. The continuing
        // slide then brings the icon onto the window.
        if (this.owner.state == 21) { // 左侧隐藏中
            // 移到左边界隐藏处
            this.owner.baseParams.x = 0 - (oneWidth - oneQuterWidth);
            iconParams.leftMargin = 0 - oneWidth;
        } else { // 右侧隐藏中
            // 移到右边界隐藏处
            this.owner.baseParams.x = screenWidth - oneQuterWidth;
            iconParams.leftMargin = oneWidth;
        }
        this.owner.iconView.setLayoutParams(iconParams); // 重设Margin绑定外观
        this.owner.windowManager.updateViewLayout(this.owner.floatingView, this.owner.baseParams);
        this.owner.continueDoHideAnimation(); // 持续动画
    }

}
