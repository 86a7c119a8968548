/*
 * Parses a verify code reply into the input view. It stores the sc value and, when a base64 bitmap
 * is present, decodes it and posts it to bitmapHandler so the image is shown on the main thread.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.login.a.c;
import com.mivaro.miop.util.Base642;

import org.json.JSONObject;

final class VerifyCodeCallback implements c {

    final UserNameInputView inputView;

    VerifyCodeCallback(UserNameInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void a(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // Stored even when no image follows; optString gives an empty string when "sc" is
                // missing.
                this.inputView.verifyCodeSc = json.optString("sc");
                String bitmap = json.optString("bitmap");
                if (!TextUtils.isEmpty(bitmap)) {
                    byte[] bin = Base642.decode(bitmap, 23);
                    // decodeByteArray returns null for data it cannot decode, and then no message
                    // is sent.
                    Bitmap origin = BitmapFactory.decodeByteArray(bin, 0, bin.length);
                    if (this.inputView.bitmapHandler != null && origin != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = origin;
                        this.inputView.bitmapHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // A parse or decode failure is logged, and the image is left unchanged even if sc
                // was already stored.
                e.printStackTrace();
            }
        }
    }
}
