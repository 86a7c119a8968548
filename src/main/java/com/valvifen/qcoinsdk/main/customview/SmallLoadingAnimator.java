/*
 * Runs a small loading indicator's fade-in, steady and fade-out phases while turning it, through a
 * Runnable that reposts itself on the view. setState moves NONE to SHOWING and SHOWING to
 * PROGRESSING, and sends other states to DISMISSING. A dismiss requested during SHOWING waits in
 * pendingState until the fade-in ends. Each tick writes rotation and alpha into the view,
 * invalidates it and reposts after 33 ms. When the fade-out ends, the animator resets and calls
 * the view's frameListener.
 */
package com.valvifen.qcoinsdk.main.customview;

public final class SmallLoadingAnimator implements Runnable {

    final QcSdkSmallLoadingView view;
    LoadingState state = LoadingState.NONE;

    private LoadingState pendingState = LoadingState.NONE;
    /**
     * setState sets this to 9 for SHOWING and DISMISSING; PROGRESSING does not count frames.
     */
    private int totalFrames;
    private int frame;

    SmallLoadingAnimator(QcSdkSmallLoadingView view) {
        this.view = view;
    }

    final void reset() {
        view.removeCallbacks(this);
        state = LoadingState.NONE;
        frame = 0;
    }

    public final void setState(LoadingState newState) {
        if (state == LoadingState.NONE && newState == LoadingState.SHOWING) {
            reset();
            state = LoadingState.SHOWING;
            pendingState = LoadingState.NONE;
            totalFrames = 9;
            view.post(this);
        }

        if (state == LoadingState.SHOWING && newState == LoadingState.PROGRESSING) {
            reset();
            state = LoadingState.PROGRESSING;
            view.post(this);
        }

        // 如果原状态是显示，现状态是消失（在渡过动画时调用消失的情况）
        if (state == LoadingState.SHOWING && newState == LoadingState.DISMISSING) {
            pendingState = LoadingState.DISMISSING;
        } else {
            if (newState == LoadingState.DISMISSING) {
                reset();
                state = LoadingState.DISMISSING;
                totalFrames = 9;
                view.post(this);
            }
        }
    }

    @Override
    public final void run() {
        // 始终自旋转
        final float perRotation = 0.01f;
        // One full turn takes 100 ticks, about 3.3 s.
        view.rotation += perRotation;
        view.rotation %= 1;

        // 显示动画
        if (state == LoadingState.SHOWING) {
            // During the fade-in, frame 3 of 9 gives alpha 40 and frame 9 gives 120.
            final float showPercent = frame / (float) totalFrames;
            view.alpha = (int) (120 * showPercent);
        }

        // 消失动画
        if (state == LoadingState.DISMISSING) {
            final int frame = this.frame + 0;
            final int totalFrames = this.totalFrames + 0;
            // Frame 0 leaves alpha as it was. Frame 1 of 9 drops it to 106, and frame 9 to 0.
            if (frame > 0) {
                final float dismissPercent = frame / (float) totalFrames;
                view.alpha = (int) (120 * (1 - dismissPercent));
            }
        }

        // 进行中保持完全显示
        if (state == LoadingState.PROGRESSING) {
            view.alpha = 120;
        }

        if (state != LoadingState.PROGRESSING) {
            if (frame < totalFrames) {
                frame += 1;
            } else {
                if (state == LoadingState.SHOWING) {
                    if (pendingState == LoadingState.NONE) {
                        setState(LoadingState.PROGRESSING);
                    } else {
                        reset();
                        setState(LoadingState.DISMISSING);
                    }
                } else if (state == LoadingState.DISMISSING) {
                    reset();
                    // 消失动画结束后回调
                    if (view.frameListener != null) {
                        view.frameListener.onDismissed();
                    }
                }
            }
        }

        view.invalidate();
        view.postDelayed(this, 1000 / 30);
    }

}
