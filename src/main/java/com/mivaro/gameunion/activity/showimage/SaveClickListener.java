/*
 * Forwards clicks on the photo container to the activity's onSave, which copies the cached image
 * to shared storage.
 */
package com.mivaro.gameunion.activity.showimage;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final ImageActivity activity;

    SaveClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onSave(v);
    }
}
