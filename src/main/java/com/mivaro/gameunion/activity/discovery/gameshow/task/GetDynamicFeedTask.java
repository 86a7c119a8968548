/*
 * Loads one page of feeds from the following-feed URL and delivers it, with the has-more flag, to
 * a FeedListListener. requestFeeds starts the asynchronous GET with this task as the callback, and
 * onResult parses rawJson with GameFeedEntity.parseFeedsFromJson.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.task;

import android.content.Context;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedListListener;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetDynamicFeedTask extends ResultListener {
	private final String tag = "GetDynamicFeedTask";
	private Context context = null;
	private FeedListListener listener = null;

	public GetDynamicFeedTask(Context context, FeedListListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final void onResult(ApiResponse response) {

		String result = "";
		result += response.rawJson;

		ArrayList<GameFeedEntity> entities = new ArrayList<GameFeedEntity>();
		// If errno is not 0 or parsing fails, the list is empty or partial and hasMore is false.
		// The listener is still called with the response's errno.
		boolean hasMore = GameFeedEntity.parseFeedsFromJson(response.rawJson, entities);

		int errno = response.errno;
		String errmsg = response.errmsg;
		result = response.rawJson;

		if (listener != null) {
			listener.onFeedListResult(errno, errmsg, entities, hasMore);
		}
	}


	/**
	 * lastID is sent as last_feedid, and the page size is fixed at 10 feeds.
	 */
	public final void requestFeeds(int lastID) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("last_feedid", String.valueOf(lastID));
		params.put("count", String.valueOf(10));


		String url = ApiUrls.MY_FOLLOWING_FEED_URL;
		HttpUtils.getAsync(context, url, params, this);
	}
}
