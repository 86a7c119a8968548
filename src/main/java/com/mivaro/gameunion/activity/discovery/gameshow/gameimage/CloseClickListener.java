/*
 * Closes the image viewer by finishing the activity, without setting any result, unlike the back
 * and token paths.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

/**
 * @解释 关闭图片列表
 */
final class CloseClickListener implements View.OnClickListener {

    final ShowBigGameImagesActivity activity;

    CloseClickListener(ShowBigGameImagesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
