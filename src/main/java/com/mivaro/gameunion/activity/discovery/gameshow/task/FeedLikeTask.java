/*
 * Sends a like or unlike request for one feed and reports the server's new praise count to a
 * FeedLikeListener. submitFeedAction records the feed id and starts an asynchronous GET with this
 * task as the callback. onResult reads data.pnum when errno is 0 and passes it on together with
 * the recorded feed id.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.task;

import android.content.Context;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedLikeTask extends ResultListener {
	private final String tag = "GameShowUpAFeedTask";
	private FeedLikeListener listener = null;
	public Context context = null;
	/**
	 * Holds the id from the latest submitFeedAction. Submitting again before the reply arrives
	 * makes the earlier reply report the newer id.
	 */
	public String feedId = null;
	public FeedLikeTask(Context context, FeedLikeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final void onResult(ApiResponse response) {
		int errno = response.errno;
		String errmsg = response.errmsg;
		// pnum stays null when errno is not 0 or when the "data" object cannot be parsed.
		String pnum = null;
		String result = response.rawJson;

		if (listener != null) {
			if (errno == 0) {
				try {
					JSONObject jsons = new JSONObject(result);
					JSONObject json = jsons.getJSONObject("data");
					if (json != null) {
						pnum = json.optString("pnum");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The listener is called whether the request succeeded or not, with errno and errmsg
			// taken from the response.
			listener.onLikeResult(errno, errmsg, feedId, pnum);
		}
	}

	public final void submitFeedAction(String qid, String feedid, int actionId) {
		this.feedId = feedid;
		String url = "";
		// actionId 0 selects the like URL and 1 the cancel URL; any other value leaves url empty.
		switch(actionId) {
		case 0:
			url = ApiUrls.GAMESHOW_UP_ALT_URL;
			break;
		case 1:
			url = ApiUrls.GAMESHOW_CANCEL_UP_ALT_URL;
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("qid", qid);
		params.put("feedid", feedid);

		HttpUtils.getAsync(context, url , params, this);
	}
}
