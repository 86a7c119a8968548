/*
 * Shows a decoded verify code image on the input view. The handler is built on the main looper, so
 * the widget calls below run on the UI thread.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class BitmapHandler extends Handler {

    final UserNameInputView inputView;

    BitmapHandler(UserNameInputView inputView, Looper looper) {
        super(looper);
        this.inputView = inputView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
            // Message 1 carries the Bitmap posted by VerifyCodeCallback. The verify code row is
            // made visible before the image is set; other message codes are ignored.
            case 1:
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null && inputView.verifyCodeImage != null) {
                    if (inputView.verifyCodeLayout != null) {
                        inputView.verifyCodeLayout.setVisibility(View.VISIBLE);
                    }
                    inputView.verifyCodeImage.setImageBitmap(bitmap);
                }

                break;

            default:
                break;
            }
        }
    }
}
