/*
 * Delivers a verification-code image to the main thread. A message with what 1 carrying a Bitmap
 * makes the owning input view show its verify-code container and set the image; any other message
 * is ignored.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class BitmapHandler extends Handler {
	final FloatLoginUserNameInputView userNameInputView;

	BitmapHandler(FloatLoginUserNameInputView userNameInputView,
			Looper mainLooper) {
		super(mainLooper);
		this.userNameInputView = userNameInputView;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message != null) {
			int what = message.what;
			switch (what) {
			case 1:
				Bitmap bitmap = (Bitmap)message.obj;
				// Both a bitmap and the image view are required, so the container is only revealed
				// when there is an image to put in it.
				if(bitmap != null && userNameInputView.verifyCodeImage != null){
					if(userNameInputView.verifyCodeContainer != null){
						userNameInputView.verifyCodeContainer.setVisibility(View.VISIBLE);
					}
					userNameInputView.verifyCodeImage.setImageBitmap(bitmap);
				}
				break;
			default:
				break;
			}
		}
	}
}
