/*
 * Receives the image chosen in the avatar picker and keeps its bitmap on the activity. It then
 * starts an AvatarUploadTask for the file path, which reports back through the activity's
 * dataListener.
 */
package com.mivaro.gameunion.activity.myself;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.account.AvatarUploadTask;
import com.mivaro.gameunion.view.pickdialog.PickCallback;

//图片选择框返回回调
final class AvatarImageCallback implements PickCallback {
    final AvatarClickListener parentListener;

    AvatarImageCallback(AvatarClickListener avatarClickListener) {
        this.parentListener = avatarClickListener;
    }

    @Override
    public final void onPicked(String path, Bitmap bitmap) {
        // Both a bitmap and a non-empty path are needed, otherwise the pick is ignored. When
        // checkNetworkOrTip reports no network, the bitmap is not kept either.
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            if (NetworkUtils.checkNetworkOrTip(parentListener.activity)) {

                //回收之前的图片
                if (parentListener.activity.backgroundBitmap != null && !parentListener.activity.backgroundBitmap.isRecycled()) {
                    parentListener.activity.backgroundBitmap.recycle();
                    parentListener.activity.backgroundBitmap = null;
                }
                parentListener.activity.backgroundBitmap = bitmap;

                AvatarUploadTask mAvatarTask = new AvatarUploadTask(parentListener.activity, path, parentListener.activity.dataListener);
                mAvatarTask.execute(new String[0]);
            }
        }
    }

}
