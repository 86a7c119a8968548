/*
 * Forwards clicks on the download button to the activity's onSave, passing the clicked view.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

/**
 * @解释 保存图片
 */
final class SaveClickListener implements View.OnClickListener {

    final ShowBigGameImagesActivity activity;

    SaveClickListener(ShowBigGameImagesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.onSave(v);
    }
}
