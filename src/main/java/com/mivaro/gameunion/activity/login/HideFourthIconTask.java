/*
 * A posted runnable that hides the ImageView it was given. showIconsSequentially schedules it at
 * 600 ms to end the blink.
 */
package com.mivaro.gameunion.activity.login;

import android.view.View;
import android.widget.ImageView;

final class HideFourthIconTask implements Runnable {
    final LoginActivity activity;
    final ImageView imageView;

    HideFourthIconTask(LoginActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.imageView.setVisibility(View.GONE);
    }
}
