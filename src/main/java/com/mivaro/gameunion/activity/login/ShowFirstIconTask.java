/*
 * A delayed runnable that makes the given ImageView visible. showIconsSequentially posts it at 150
 * ms, the first step of the blink.
 */
package com.mivaro.gameunion.activity.login;

import android.view.View;
import android.widget.ImageView;

final class ShowFirstIconTask implements Runnable {
    final LoginActivity activity;
    final ImageView imageView;

    ShowFirstIconTask(LoginActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.imageView.setVisibility(View.VISIBLE);
    }
}
