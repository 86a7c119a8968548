package com.mivaro.gameunion.floatwindow.floattingicon;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 悬浮菜单的一项：视图、数据和展开/收起动画
 */
final class MenuItemHolder {

    Context context;
    MenuActionListener listener;
    FloatMenuItem item;
    View itemView;
    ImageView iconView;
    TextView labelView;

    /** 菜单项在菜单窗口中的位置 */
    Rect bounds = new Rect();

    /** 展开/收起时相对悬浮球的水平偏移（球在右边、左边时） */
    int rightPos = 0, leftPos = 0;

    boolean closing = false;

    /**
     * 把菜单项放到给定位置并显示
     */
    void applyBounds(Rect rect) {
        if (itemView == null || rect == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        itemView.setLayoutParams(params);
        itemView.setVisibility(View.VISIBLE);
    }

    /**
     * 展开动画：从悬浮球所在的偏移处移到自己的位置
     */
    void animateOpen(int fromX) {
        if (itemView == null) {
            return;
        }
        closing = false;
        itemView.clearAnimation();
        TranslateAnimation translate = new TranslateAnimation(fromX, 0, 0, 0);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setDuration(300);
        itemView.startAnimation(translate);
    }

    /**
     * 收起动画：移回悬浮球处，结束后隐藏；动画进行中不重复开始
     */
    void animateClose(int toX) {
        if (itemView == null || closing || itemView.getVisibility() != View.VISIBLE) {
            return;
        }
        closing = true;
        itemView.clearAnimation();
        TranslateAnimation translate = new TranslateAnimation(0, toX, 0, 0);
        translate.setDuration(300);
        translate.setFillAfter(true);
        translate.setAnimationListener(new CloseListener());
        itemView.startAnimation(translate);
    }

    private final class CloseListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!closing) {
                return;
            }
            closing = false;
            if (itemView != null) {
                itemView.clearAnimation();
                itemView.setVisibility(View.GONE);
            }
        }
    }
}
