/*
 * Default handler for a picked picture. It stores a non-empty path as the view's local image path,
 * then passes it to the view's pictureListener if one is set. An empty or null path is ignored.
 */
package com.mivaro.gameunion.view.input_old;

import android.text.TextUtils;

import com.mivaro.gameunion.view.localpicgetter.PickListener;

final class LocalPicListener implements PickListener {

    final SubCtrlUserInfputView view;

    LocalPicListener(SubCtrlUserInfputView view) {
        this.view = view;
    }

    @Override
    public final void onPicked(String path) {
        if (!TextUtils.isEmpty(path)) {
            // 获得图片路径
            view.localImagePath = path;

            if (view.pictureListener != null) {
                view.pictureListener.onPicked(view.localImagePath);
            }
        }
    }

}
