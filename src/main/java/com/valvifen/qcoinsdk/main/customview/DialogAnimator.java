/*
 * Drives a dialog's mask fade and content scale through a frame-counted state machine that reposts
 * itself on the view's message queue. setState moves NONE to SHOWING and SHOWING to NORMAL. A
 * DISMISSING request arriving during SHOWING waits in pendingState until the show ends; from any
 * other state it starts the dismiss at once. Each tick writes maskAlpha and scale into the view
 * and invalidates it. When the dismiss ends, the animator returns to NONE and calls the view's
 * listener.
 */
package com.valvifen.qcoinsdk.main.customview;

public final class DialogAnimator implements Runnable {

    final QcSdkDialogView view;
    DialogAnimState state = DialogAnimState.NONE;

    private DialogAnimState pendingState = DialogAnimState.NONE;
    private int frame;

    private final int totalFrames = 9;

    DialogAnimator(QcSdkDialogView view) {
        this.view = view;
    }

    /**
     * Cancels any queued tick and rewinds to NONE at frame 0. pendingState is kept, so callers
     * that need it cleared set it themselves.
     */
    final void reset() {
        view.removeCallbacks(this);
        state = DialogAnimState.NONE;
        frame = 0;
    }

    public static void setState(DialogAnimator animator, DialogAnimState newState) {
        animator.applyState(newState);
    }

    private void applyState(DialogAnimState newState) {
        if (state == DialogAnimState.NONE && newState == DialogAnimState.SHOWING) {
            reset();
            state = DialogAnimState.SHOWING;
            pendingState = DialogAnimState.NONE;
            view.post(this);
        }

        if (state == DialogAnimState.SHOWING && newState == DialogAnimState.NORMAL) {
            reset();
            state = DialogAnimState.NORMAL;
            view.post(this);
        }

        // 显示动画进行中要求消失时，等显示动画结束后再消失
        if (state == DialogAnimState.SHOWING && newState == DialogAnimState.DISMISSING) {
            pendingState = DialogAnimState.DISMISSING;
        } else {
            // A DISMISSING request outside SHOWING restarts the dismiss at frame 0, even if a
            // dismiss is already running.
            if (newState == DialogAnimState.DISMISSING) {
                reset();
                state = DialogAnimState.DISMISSING;
                view.post(this);
            }
        }
    }

    @Override
    public final void run() {
        if (state == DialogAnimState.SHOWING) {
            // With 9 frames, frame 3 gives showPercent 0.333, maskAlpha 50 and scale 0.667*1.1 =
            // 0.733. Frame 5 gives 0.556, so the else branch yields scale 1.089. Frame 9 settles
            // at scale 1 and alpha 150, after an overshoot to 1.1 at the midpoint.
            final float showPercent = frame / (float) totalFrames;
            view.maskAlpha = (int) (150 * showPercent);

            float scalePercent = Math.min(1, showPercent / 0.5f);
            if (scalePercent < 1) {

                view.scale = scalePercent * 1.1f;
            } else {
                scalePercent = Math.min(1, Math.max(0, (showPercent - 0.5f) / 0.5f));

                view.scale = (1 - scalePercent) * (1.1f - 1) + 1;
            }
        }

        if (state == DialogAnimState.DISMISSING) {
            // The first half of the dismiss eases scale from 1.1 down to 1, and the second half
            // shrinks it from 1 to 0, while maskAlpha falls from 150 toward 0.
            final int totalFrames = this.totalFrames + 0;
            frame += 1;

            final float dismissPercent = frame / (float) totalFrames;
            view.maskAlpha = (int) (150 * (1 - dismissPercent));
            float scalePercent = Math.min(1, dismissPercent / 0.5f);
            if (scalePercent < 1) {
                view.scale = (1 - scalePercent) * (1.1f - 1) + 1;
            } else {
                scalePercent = Math.min(1, Math.max(0, (dismissPercent - 1 + 0.5f) / 0.5f));
                view.scale = 1 - scalePercent;
            }

        }

        if (state == DialogAnimState.NORMAL) {
            view.maskAlpha = 150;
            view.scale = 1;
        }

        if (state == DialogAnimState.NONE) {
            view.maskAlpha = 0;
            view.scale = 0;
        }

        if (state != DialogAnimState.NORMAL) {
            if (frame < totalFrames) {
                frame += 1;
            } else {
                // When SHOWING reaches frame 9, applyState(NORMAL) resets and posts one more tick,
                // which writes alpha 150 and scale 1. NORMAL then stops reposting.
                if (state == DialogAnimState.SHOWING) {
                    if (pendingState == DialogAnimState.NONE) {
                        applyState(DialogAnimState.NORMAL);
                    } else {
                        reset();
                        applyState(DialogAnimState.DISMISSING);
                    }
                } else if (state == DialogAnimState.DISMISSING) {
                    reset();
                    // 消失动画结束后回调
                    if (view.listener != null) {
                        view.listener.onDismissed();
                    }
                }
            }
        }

        if (state != DialogAnimState.NORMAL && state != DialogAnimState.NONE) {
            view.postDelayed(this, 1000 / 30);
        }

        view.invalidate();
    }


}
