/*
 * Starts a recording session. It clears any leftover animation on the recording overlay, shows the
 * overlay, begins recording, and then starts the volume pulse.
 */
package com.mivaro.gameunion.view.input_old;

import android.view.View;
import android.view.animation.Animation;

final class RecordStartRunnable implements Runnable {

    final SubCtrlUserInfputView view;

    RecordStartRunnable(SubCtrlUserInfputView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Animation lastAnim = view.recordAnimLayout.getAnimation();
        // Resetting first keeps an earlier animation, such as a running fade-out, from continuing
        // on the overlay that is about to be shown.
        if (lastAnim != null) {
            lastAnim.reset();
            view.recordAnimLayout.clearAnimation();
        }

        view.recordAnimLayout.setVisibility(View.VISIBLE);

        // 开始录制
        view.startRecording();

        // 开始音量动画
        view.recordAnimLayout.startPulse();
    }

}
