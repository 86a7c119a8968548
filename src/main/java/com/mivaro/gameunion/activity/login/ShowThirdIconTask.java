/*
 * A posted runnable that shows the given ImageView again. showIconsSequentially runs it at 450 ms,
 * the second visible step of the blink.
 */
package com.mivaro.gameunion.activity.login;

import android.view.View;
import android.widget.ImageView;

final class ShowThirdIconTask implements Runnable {
    final LoginActivity activity;
    final ImageView imageView;

    ShowThirdIconTask(LoginActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.imageView.setVisibility(View.VISIBLE);
    }
}
