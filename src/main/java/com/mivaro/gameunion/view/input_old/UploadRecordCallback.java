/*
 * Turns a finished recording into an InputMessage of category 2 and hands it to sendInputMessage,
 * but only when LoginManager returns a non-empty user id.
 */
package com.mivaro.gameunion.view.input_old;

import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;

final class UploadRecordCallback implements RecordCallback {
	
	final SubCtrlUserInfputView view;
	
	UploadRecordCallback(final SubCtrlUserInfputView view) {
		this.view = view;
	}
	
	@Override
	public final void onRecordFinished(final String fileName, final String filePath,
									   final long fileSize) {
		// As called from RecordFinishRunnable, fileName is the slash-prefixed name, filePath is
		// the full path and fileSize carries endTime, the duration.
		final String session = LoginManager.getUserId();
		if (!TextUtils.isEmpty(session)) {
			final InputMessage message = new InputMessage();
			message.title = session;
			message.category = 2;
			message.localPath = fileName;
			message.remoteUrl = filePath;
			message.timestamp = fileSize;
			// set size as imagePath field
			message.imagePath = String.valueOf(fileSize);
			this.view.sendInputMessage(message);
		}
	}
}
