/*
 * Reacts to the end of the lock screen's slide animation. Unless the manager is flagged to
 * dismiss, it hides the slide view, resets its bounds from the container's size and notifies the
 * hide callback.
 */
package com.mivaro.gameunion.alarmclock;

import android.view.View;
import android.view.animation.Animation;

/**
 * 闹铃锁屏的动画监听类
 */
final class LockScreenAnimationListener implements Animation.AnimationListener {
    // 锁屏管理类
    final LockScreenManagerView manager;

    LockScreenAnimationListener(LockScreenManagerView manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // When shouldDismiss is true, the end of the animation does nothing here.
        if (!manager.shouldDismiss) {
            manager.slideView.setVisibility(View.GONE); // 隐藏手指
            
            // 恢复手指初始的位置
            manager.slideView.layout(manager.containerView.getWidth(), 0, 
                    0 - manager.containerView.getWidth(), manager.containerView.getHeight());
            
            // 关闭锁屏之后的回调
            if (manager.callback != null) {
                // onHidden runs only after the view is hidden and its bounds are reset.
                manager.callback.onHidden();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
