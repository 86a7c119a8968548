/*
 * A fixed Android CountDownTimer of 120,000 ms that ticks every 1,000 ms and passes each tick and
 * the finish to its listener, ignoring them while the listener is null.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.os.CountDownTimer;

public final class CountdownTimer extends CountDownTimer {

    public CountdownListener listener = null;

    public CountdownTimer() {
        super(120 * 1000, 1000);
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }
}
