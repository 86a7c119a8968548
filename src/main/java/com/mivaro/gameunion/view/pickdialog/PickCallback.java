/*
 * Receives the chosen image's path and bitmap; both are null when compression produced no file.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.graphics.Bitmap;

public interface PickCallback {
    void onPicked(String filePath, Bitmap bitmap);
}
