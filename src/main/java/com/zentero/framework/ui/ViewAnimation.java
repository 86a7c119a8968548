package com.zentero.framework.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 作用于某个控件的动画；targetView 为 null 时表示无需播放
 */
public abstract class ViewAnimation extends Animation {

    /** 播放动画的控件 */
    public View targetView;
}
