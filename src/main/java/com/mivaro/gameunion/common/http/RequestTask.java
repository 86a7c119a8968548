package com.mivaro.gameunion.common.http;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

/**
 * 异步请求：execute(params)为GET，execute(queryParams, postParams)为POST，结果在主线程交给listener
 */
public final class RequestTask extends AsyncTask<Map, Void, ApiResponse> {

	private final Context context;
	private final String url;
	private final ResultListener listener;

	public RequestTask(Context context, String url, ResultListener listener) {
		this.context = context;
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected final ApiResponse doInBackground(Map... params) {
		ApiResponse ret = null;
		try {
			if (params != null && params.length > 1) {
				ret = HttpUtils.postSync(context, url, params[0], params[1]);
			} else {
				ret = HttpUtils.getSync(context, url,
						params == null || params.length == 0 ? null : params[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 没有结果时给出errno为-1的空结果
		return ret != null ? ret : new ApiResponse(null);
	}

	@Override
	protected final void onPostExecute(ApiResponse result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
