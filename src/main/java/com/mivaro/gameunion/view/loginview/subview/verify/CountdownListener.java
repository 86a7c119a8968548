/*
 * Callbacks that CountdownTimer sends to CodeInputPanel on each tick and at the end.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

public interface CountdownListener {
    void onFinished();

    void onTick(long millisUntilFinished);
}
