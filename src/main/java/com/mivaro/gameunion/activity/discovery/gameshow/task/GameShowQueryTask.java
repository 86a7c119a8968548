/*
 * Fetches game-show data for one of several query types and hands the parsed lists to a
 * GameShowQueryListener. requestSoftFeeds stores queryType in a field, and onResult later reads it
 * to pick the parser. Each instance should therefore have only one request in flight, because a
 * second call changes how the first reply is parsed.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.task;

import android.content.Context;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.GameShowQueryListener;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GameShowQueryTask extends ResultListener {
	private Context context = null;
	private GameShowQueryListener listener = null;
	/**
	 * Query type of the latest request, read back in onResult.
	 */
	private int queryType = 0;
	public GameShowQueryTask(Context context, GameShowQueryListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final void onResult(ApiResponse response) {
		ArrayList<GameShowEntity> huaTi = new ArrayList<GameShowEntity>();
		ArrayList<GameFeedEntity> games = new ArrayList<GameFeedEntity>();
		boolean has = false;
		switch(queryType) {
		case 0:
			// Type 0 fills huaTi, which becomes null when parseGameShowList fails.
			huaTi = GameShowEntity.parseGameShowList(response.rawJson); 
			break;
		case 1:
		case 2:
			has = GameShowEntity.parseGameShowFeeds(response.rawJson, games);
			break;
		case 3:
			// Type 3 adds the single parsed feed, or a null element when parsing fails.
			GameFeedEntity entity = GameFeedEntity.parseGameFeed(response.rawJson);
			games.add(entity);
			break;
		}

		// errno and errmsg come from the response whether or not parsing succeeded.
		int errno = response.errno;
		String errmsg = response.errmsg;

		if (listener != null) {
			listener.onQueryResult(errno, errmsg, huaTi, games, has);
		}
	}


	public final void requestSoftFeeds(ArrayList<String> ids, int queryType, int start, int count) {
		this.queryType = queryType;
		Map<String, String> params = new HashMap<String, String>();
		String softids = "";
		String url = "";
		// Ids are joined with commas, so ["12","34"] gives "12,34". Only type 0 sends the joined
		// string.
		for (int i = 0; i < ids.size(); i++) {
			if (i == 0) {
				softids = ids.get(i);
			} else {
				softids += "," + ids.get(i);
			}
		}
		switch(queryType) {
		case 0:
			url = ApiUrls.MY_GAME_FEED_URL;
			params.put("soft_ids", softids);
			break;
		// Types 1 and 2 use only the first id and throw on an empty list. Type 1 sends start as an
		// offset, and type 2 sends it as last_feedid.
		case 1:
			url = ApiUrls.GAME_FEED_RANK_URL;
			params.put("soft_id", ids.get(0));
			params.put("start", String.valueOf(start));
			params.put("count", String.valueOf(count));
			break;
		case 2:
			url = ApiUrls.GAME_FEED_LIST_URL;
			params.put("soft_id", ids.get(0));
			params.put("last_feedid", String.valueOf(start));
			params.put("count", String.valueOf(count));
			break;
		}

		HttpUtils.getAsync(context, url, params, this);
	}
}
