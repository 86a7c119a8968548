/*
 * Posted 500 ms after a load starts, this makes the progress bar visible unless showBitmap has
 * already removed it.
 */
package com.mivaro.gameunion.activity.showimage;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    final ImageActivity activity;

    ShowProgressRunnable(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressBar.setVisibility(View.VISIBLE);

    }
}
