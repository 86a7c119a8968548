package com.mivaro.gameunion.view.anim.flipper;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * ViewFlipper 切换动画：开启时新页从右侧推入、旧页向左推出；关闭时直接切换
 */
public final class FlipperAnimationUtil {

    private static final long DURATION = 300L;

    private FlipperAnimationUtil() {
    }

    public static void enableAnimation(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.setInAnimation(slide(1.0f, 0.0f));
        flipper.setOutAnimation(slide(0.0f, -1.0f));
    }

    public static void disableAnimation(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
    }

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
