package com.mivaro.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ApiUrlBuilder;
import com.mivaro.gameunion.common.http.HttpHelper;
import com.mivaro.gameunion.common.http.TransferCallback;
import com.mivaro.verify.CallbackPresenter;

/**
 * 上传录音文件：以multipart（字段voice）POST到接口3/voice/upload，len为录音时长（毫秒）；
 * 服务器返回errno为0即成功，结果在主线程交给监听者。
 */
public final class UploadTask extends AsyncTask<Void, Void, Void> implements TransferCallback {

	private final Activity activity;
	private final String path;
	private final String length;
	private CallbackPresenter listener;

	public UploadTask(Activity activity, String path, String length) {
		this.activity = activity;
		this.path = path;
		this.length = length;
	}

	public final void setListener(CallbackPresenter listener) {
		this.listener = listener;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		ApiUrlBuilder builder = new ApiUrlBuilder();
		builder.setCustomUrl(CdnUrls.apiUrl + "3/voice/upload?len=" + length);
		builder.setPayload(LoginManager.getQt());
		new HttpHelper(activity.getApplication()).uploadFile(activity, builder, this, path, "voice");
		return null;
	}

	@Override
	public final void onSuccess(Object result) {
		finish(new ApiResponse((String) result).errno == 0);
	}

	@Override
	public final void onError(Exception e) {
		finish(false);
	}

	@Override
	public final void onProgress(int progress) {
	}

	private void finish(boolean ok) {
		if (listener == null || activity.isFinishing()) {
			return;
		}
		if (ok) {
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}
}
