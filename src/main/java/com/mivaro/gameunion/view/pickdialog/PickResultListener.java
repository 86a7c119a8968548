/*
 * Turns a picked file path into the dialog's PickCallback result, compressing it to a cache file
 * when needed and decoding a bitmap with the dialog's decodeScaledBitmap.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.common.util.ImageUtils;
import com.mivaro.gameunion.view.localpicgetter.PickListener;

/**
 * 选取图片后按需压缩, 再回调结果
 */
final class PickResultListener implements PickListener {
    final BasePickDialog owner;

    PickResultListener(BasePickDialog dlg) {
        owner = dlg;
    }

    @Override
    public final void onPicked(String filePath) {
        // Empty paths are dropped without calling the callback.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            if (owner.callback != null) {
                // With cropEnabled every file is compressed; without it, only files that fail
                // isSizeValid are, so a 1 MB file passes through unchanged and a 3 MB one is
                // compressed.
                if (owner.cropEnabled) {
                    Context activity = owner.context;
                    final String outPath = ImageUtils.compressToCacheFile(filePath);
                    // An empty compression result is reported as onPicked(null, null).
                    if (TextUtils.isEmpty(outPath)) {
                        owner.callback.onPicked(null, null);
                    } else {
                        owner.callback.onPicked(outPath, owner.decodeScaledBitmap(outPath));
                    }
                } else {
                    if (BasePickDialog.isSizeValid(filePath)) { // 文件不超过限制->回调处理
                        owner.callback.onPicked(filePath, owner.decodeScaledBitmap(filePath));
                    } else {
                        Context activity = owner.context;
                        final String outPath = ImageUtils.compressToCacheFile(filePath);
                        if (TextUtils.isEmpty(outPath)) {
                            owner.callback.onPicked(null, null);
                        } else {
                            owner.callback.onPicked(outPath,
                                    owner.decodeScaledBitmap(outPath));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, including any thrown inside the callback, are printed and not passed to
            // the callback.
            e.printStackTrace();
        }
    }
}
