/*
 * Uploads a picture with its text and game id as a new post, then reports progress and the final
 * result to an AvatarUploadCallback. doInBackground builds a signed URL with a fresh nonce and
 * hands the file to HttpHelper, along with a PublishResultCallback. That callback decrypts the
 * reply with the same nonce, calls notifyResult, and posts progress to the main thread through
 * mainHandler.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.activity.login.LoginErrorHandler;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiUrlBuilder;
import com.mivaro.gameunion.common.http.HttpHelper;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.TransferCallback;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ParamEntry;

import java.util.ArrayList;
import java.util.List;

public final class PublishGameShowTask extends AsyncTask<Object, Object, Object> {
	private final String tag = "PublishGameShowTask";
	Context context = null;
	private String word;
	private String softId;
	/**
	 * The callback keeps a reference to this task so it can reach nonce, context, mainHandler and
	 * progressListener.
	 */
	private TransferCallback resultCallback = new PublishResultCallback(this);
	AvatarUploadCallback progressListener;
	private String filePath;
	/**
	 * Set in doInBackground before the upload starts, and read by the callback to decrypt the
	 * reply; each run gets a new value.
	 */
	String nonce = null;
	/**
	 * Bound to the main looper at construction, so progress callbacks run on the main thread
	 * whichever thread the upload reports from.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	// hands the result to the listener, hiding the message when the login error handler took care of the code
	void notifyResult(int errno, String errmsg) {
		if (progressListener != null) {
			String msg = LoginErrorHandler.handleErrorCode(errno) ? null : errmsg;
			progressListener.onResult(errno, msg, null);
		}
	}

	public PublishGameShowTask(Context context, String filePath, String word, String softId, AvatarUploadCallback listener) {
		this.progressListener = listener;
		this.filePath = filePath;
		this.context = context;
		this.word = word;
		this.softId = softId;
	}


	@Override
	protected final Object doInBackground(Object... params) {
		// With an empty file path or a null context, nothing is sent and the listener is never
		// called.
		if (!TextUtils.isEmpty(filePath) && context != null) {

			List<ParamEntry> paramList = new ArrayList<ParamEntry>();

			//加密使用的随机数
			nonce = AppUtils.generateShortId();
			paramList.add(new ParamEntry("word", word));
			paramList.add(new ParamEntry("soft_id", softId));

			// Common parameters go into paramList before buildSignedUrl reads it, so they are part
			// of the signed URL.
			HttpUtils.addCommonParams(paramList);
			String url = AppUtils.buildSignedUrl(ApiUrls.PUBLISH_URL, paramList, nonce);
			ApiUrlBuilder apiUrlBuilder = new ApiUrlBuilder();
			apiUrlBuilder.setCustomUrl(url);
			apiUrlBuilder.setPayload(LoginManager.getQt());
			HttpHelper mHttpHelper = new HttpHelper(GameUnionApplication.getInstance());
			// The file is sent under the form field name "picture".
			mHttpHelper.uploadFile(context, apiUrlBuilder, resultCallback, filePath, "picture");
		}

		return null;
	}
}
