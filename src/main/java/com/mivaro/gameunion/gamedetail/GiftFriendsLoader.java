/*
 * Loads one page of users for a game, each with the logos from their playtrack entries, and
 * reports it through a GiftFriendsCallback on the UI thread. fetchGiftFriends sends soft_id, when
 * set, plus start and count to the endpoint. parseGiftFriends fills a GameDetailGiftFriendsEntity
 * in which only the friends list is set. A null result, from a missing data object or any
 * exception, ends in onError.
 */
package com.mivaro.gameunion.gamedetail;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameDetailFriendsEntity;
import com.mivaro.gameunion.entity.GameDetailGiftFriendsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GiftFriendsLoader extends AsyncTask {
	private Context context;
	private String softId;
	private int start;
	private int count;
	private GiftFriendsCallback callback;

	/**
	 * @param context
	 * @param softId
	 * @param start
	 * @param count
	 * @param callback
	 */
	public GiftFriendsLoader(Context context, String softId, int start,
			int count, GiftFriendsCallback callback) {
		super();
		this.context = context;
		this.softId = softId;
		this.start = start;
		this.count = count;
		this.callback = callback;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchGiftFriends();
	}

	@Override
	protected final void onPostExecute(Object result) {
		GameDetailGiftFriendsEntity entity = (GameDetailGiftFriendsEntity) result;
		if (entity != null) {
			callback.onLoaded(entity);
		} else {
			callback.onError();
		}
		super.onPostExecute(result);
	}

	private GameDetailGiftFriendsEntity fetchGiftFriends() {
		String url = ApiUrls.APP_FOLLOWING_LIST_URL;
		Map<String, String> params = new HashMap<String, String>();
		if (softId != null) {
			params.put("soft_id", softId);
		}
		// start and count are always sent; start 0 with count 10 go out as "0" and "10".
		params.put("start", String.valueOf(start));
		params.put("count", String.valueOf(count));
		String str = HttpUtils.getString(context, url, params);
		GameDetailGiftFriendsEntity result = null;
		try {
			result = parseGiftFriends(str);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private static GameDetailGiftFriendsEntity parseGiftFriends(String string) {
		GameDetailGiftFriendsEntity entity = null;
		try {
			JSONObject jsonObj = new JSONObject(string);
			if (jsonObj.has("data")) {
				entity = new GameDetailGiftFriendsEntity();
				List<GameDetailFriendsEntity> friends = new ArrayList<GameDetailFriendsEntity>();
				jsonObj = jsonObj.optJSONObject("data");
				// users and playtrack are required here: unlike the keys read with optString, a
				// missing array gives null, and the resulting exception empties the whole result.
				JSONArray array = jsonObj.optJSONArray("users");
				JSONObject itemObj = null;
				for (int i = 0; i < array.length(); i++) {
					itemObj = array.getJSONObject(i);
					GameDetailFriendsEntity friend = new GameDetailFriendsEntity();
					// optString returns an empty string for a missing key, so nick, qid and avatar
					// are never null.
					friend.setNickname(itemObj.optString("nick"));
					friend.setUserId(itemObj.optString("qid"));
					friend.setAvatar(itemObj.optString("avatar"));
					// Collects the logo_url of each playtrack entry, in order, as the user's image
					// list.
					List<String> list = new ArrayList<String>();
					JSONArray array2 = itemObj.optJSONArray("playtrack");
					for (int j = 0; j < array2.length(); j++) {
						list.add(array2.getJSONObject(j).optString("logo_url"));
					}
					friend.setImageUrls(list);
					friends.add(friend);
				}

				entity.setFriends(friends);
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}

		return entity;
	}
}
