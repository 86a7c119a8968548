/*
 * Converts each upload outcome into one notifyResult call on the owning task, and forwards
 * progress reports to the main thread.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.task;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.TransferCallback;
import com.mivaro.gameunion.common.util.AppUtils;

final class PublishResultCallback implements TransferCallback {
	final PublishGameShowTask task;

	PublishResultCallback(PublishGameShowTask task1) {
		task = task1;
	}

	@Override
	public final void onError(Exception e) {
		e.printStackTrace();
		// Errors are reported as errno -1 with the generic data-exception string.
		task.notifyResult(-1, task.context.getString(R.string.gu_data_exception));
	}

	@Override
	public final void onSuccess(Object obj) {
		// The reply is decrypted with the task's nonce, so this relies on doInBackground having
		// set nonce before the upload.
		String decryptString = AppUtils.decryptString((String) obj, task.nonce);
	    ApiResponse response = new ApiResponse(decryptString);
		// Success needs errno 0 and a non-empty body. Otherwise an empty errmsg is replaced by the
		// generic string before it is reported.
		if (response.errno == 0 && !TextUtils.isEmpty(response.rawJson)) {
				task.notifyResult(response.errno, response.errmsg);
		} else {
			if(TextUtils.isEmpty(response.errmsg)) {
				response.errmsg = task.context.getString(R.string.gu_data_exception);
			}
			task.notifyResult(response.errno, response.errmsg);
		}
	}

	@Override
	public final void onProgress(int progress) {
		// Each progress report is posted to the main thread instead of calling the listener
		// directly.
		task.mainHandler.post(new PublishProgressRunnable(this, progress));
	}
}
