/*
 * Parses verification data given as a JSON string. It stores the sc field on the input view,
 * decodes the bitmap field with Base642 into an image, and posts that image as message 1 to the
 * view's bitmapHandler for display.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.miop.util.Base642;

import org.json.JSONObject;

final class VerifyInfoCallback implements com.qihoo.gamecenter.sdk.login.a.c {

	final FloatLoginUserNameInputView userNameInputView;

	VerifyInfoCallback(FloatLoginUserNameInputView userNameInputView) {
		this.userNameInputView = userNameInputView;
	}

	@Override
	public final void a(String paramString) {
		if (!TextUtils.isEmpty(paramString)) {
			try {
				JSONObject json = new JSONObject(paramString);
				// optString gives an empty string for a missing sc, so any earlier value is
				// overwritten either way.
				userNameInputView.verifyCodeSc = json.optString("sc");
				String bitmap = json.optString("bitmap");
				if (!TextUtils.isEmpty(bitmap)) {
					byte[] imageByte;
					imageByte = Base642.decode(bitmap, 23);
					Bitmap bitmapImageBasic = BitmapFactory.decodeByteArray(
							imageByte, 0, imageByte.length);
					// Bytes that BitmapFactory cannot decode give null, and then nothing is
					// posted.
					if (userNameInputView.bitmapHandler != null
							&& bitmapImageBasic != null) {
						Message message = new Message();
						message.what = 1;
						message.obj = bitmapImageBasic;
						userNameInputView.bitmapHandler
								.sendMessage(message);
					}
				}
			} catch (Exception e) {
				// Malformed JSON or image text is only logged, and the sc value may already have
				// been stored by then.
				e.printStackTrace();
			}
		}
	}

}
