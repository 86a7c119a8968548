/*
 * Swipe container for the lock-screen alarm. It inflates its own layout, finds a container and a
 * sliding child after inflation, and posts LockScreenTouchBinder to run three seconds later. While
 * dragging, onTouchMove offsets the child by the finger's horizontal distance; on release
 * onSlideRelease animates it back to its origin or fully off one side and records which in
 * shouldDismiss for LockScreenAnimationListener. callback holds the hide handler that
 * AlarmReminder installs.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.mivaro.gameunion.R;

public class LockScreenManagerView extends FrameLayout {
    View containerView;

    /**
     * Set by onSlideRelease: true when the drag stayed within a third of the width, so the
     * animation returns the child to its origin; false sends it off the side it was dragged
     * toward.
     */
    boolean shouldDismiss = false;

    View slideView;
    LockScreenHideCallback callback = null;
    /**
     * Filled from touch events; only the difference in x is used.
     */
    Point touchDownPoint = new Point();
    Point touchCurrentPoint = new Point();
    OnTouchListener touchListener = new LockScreenTouchListener(this);

    // 将滑动视图放回容器原位
    void resetSlideView() {
        // Clears the kept animation and lays the child over the container's full size; nothing
        // happens before the container has been measured.
        if (slideView != null && containerView != null && containerView.getWidth() > 0) {
            slideView.clearAnimation();
            slideView.layout(0, 0, containerView.getWidth(), containerView.getHeight());
        }
    }

    // 松手后根据滑动距离决定回弹或滑出
    void onSlideRelease() {
        if (containerView != null && slideView != null && slideView.getWidth() > 0) {
            // Example with a 900-pixel-wide child: the threshold is 300, so released at left 200
            // it moves -200 back to 0, at left 400 a further 500 to the right edge, and at -400 by
            // -500 off the left edge.
            int threshold = slideView.getWidth() / 3;
            int left = slideView.getLeft();
            if (Math.abs(threshold) < Math.abs(left)) {
                shouldDismiss = false;
            } else {
                shouldDismiss = true;
            }
            if (containerView != null && slideView != null && slideView.getWidth() > 0) {
                slideView.clearAnimation();
                int distance = shouldDismiss ? 0 - slideView.getLeft()
                        : slideView.getLeft() >= 0 ? slideView.getWidth() - slideView.getLeft()
                        : 0 - (slideView.getWidth() + slideView.getLeft());
                TranslateAnimation animation = new TranslateAnimation(0.0F, distance, 0.0F, 0.0F);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(300L);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(animation);
                // fillAfter keeps the final position after the 300 ms animation, since a
                // TranslateAnimation moves only the drawing, not the layout.
                set.setFillAfter(true);
                set.setAnimationListener(new LockScreenAnimationListener(this));
                slideView.startAnimation(set);
            }
        }
    }

    // 滑动视图跟随手指水平移动
    void onTouchMove() {
        if (containerView != null && slideView != null && slideView.getWidth() > 0) {
            // The left margin is the raw drag distance, so dragging 120 pixels left gives -120;
            // top-left gravity makes the margin count from the left edge.
            int offset = touchCurrentPoint.x - touchDownPoint.x;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(slideView.getWidth(), slideView.getHeight());
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = offset;
            slideView.setLayoutParams(params);
        }
    }

    // 触摸时保持屏幕常亮
    void disablePowerSleep() {
        // Keeps the screen on while this view is attached and visible.
        setKeepScreenOn(true);
    }

    public LockScreenManagerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LockScreenManagerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context);
    }

    public LockScreenManagerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Inflates into this view itself, so the layout's root becomes its child.
        if (context != null) {
            ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.alarm_on_locked_manager, this);
        }
    }

    public void setCallback(LockScreenHideCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            containerView = findViewById(R.id.root_content_view);
            slideView = findViewById(R.id.id_alram_on_locked_ring_container);
            // containerView must have been found here, or this call throws.
            containerView.postDelayed(new LockScreenTouchBinder(this), 3000);
        }
    }
}
