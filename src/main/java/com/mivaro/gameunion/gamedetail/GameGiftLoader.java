/*
 * Fetches a game's gift packs and a list of users on a background thread and reports the combined
 * GameDetailGiftFriendsEntity through a GameGiftCallback on the UI thread. fetchGifts sends
 * soft_id and pname, each only when non-null, to the market app-info endpoint, and the static
 * parseGifts builds the entity. A null result, from a missing data object or any exception, leads
 * to onError.
 */
package com.mivaro.gameunion.gamedetail;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameDetailFriendsEntity;
import com.mivaro.gameunion.entity.GameDetailGiftEntity;
import com.mivaro.gameunion.entity.GameDetailGiftFriendsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameGiftLoader extends AsyncTask {
	private Context context;
	private String softId;
	private String packageName;
	private GameGiftCallback callback;

	/**
	 * @param context
	 * @param softId
	 * @param packageName
	 * @param callback
	 */
	public GameGiftLoader(Context context, String softId,
			String packageName, GameGiftCallback callback) {
		super();
		this.context = context;
		this.softId = softId;
		this.packageName = packageName;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchGifts();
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

	private GameDetailGiftFriendsEntity fetchGifts() {
		String url = ApiUrls.MARKET_APP_INFO_URL;
		Map<String, String> params = new HashMap<String, String>();
		if (softId != null) {
			params.put("soft_id", softId);
		}
		if (packageName != null) {
			params.put("pname", packageName);
		}
		String str = HttpUtils.getString(context, url, params);
		GameDetailGiftFriendsEntity result = null;
		try {
			// Exceptions are swallowed, so a failure surfaces only as a null result and then as
			// onError.
			result = parseGifts(str);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private static GameDetailGiftFriendsEntity parseGifts(String string) {
		GameDetailGiftFriendsEntity entity = null;
		try {
			JSONObject jsonObj = new JSONObject(string);
			// Without data the method returns null; with it, an entity is returned even when gift,
			// users and total are all absent.
			if (jsonObj.has("data")) {
				entity = new GameDetailGiftFriendsEntity();
				List<GameDetailFriendsEntity> friends = new ArrayList<GameDetailFriendsEntity>();
				List<GameDetailGiftEntity> gifts = new ArrayList<GameDetailGiftEntity>();
				jsonObj = jsonObj.optJSONObject("data");
				// A missing gift key stores null gifts rather than an empty list, so callers must
				// tell null from empty; the users block below follows the same rule.
				if (jsonObj.has("gift")) {
					// If gift is present but not an array, array is null and the loop throws,
					// making the whole result null.
					JSONArray array = jsonObj.optJSONArray("gift");
					for (int i = 0; i < array.length(); i++) {
						GameDetailGiftEntity item = new GameDetailGiftEntity();
						if (array.getJSONObject(i).has("name")) {
							item.setName(array.getJSONObject(i).optString("name"));
						}
						if (array.getJSONObject(i).has("giftid")) {
							item.setGiftId(array.getJSONObject(i).optString("giftid"));
						}
						if (array.getJSONObject(i).has("content")) {
							item.setContent(array.getJSONObject(i).optString("content"));
						}
						if (array.getJSONObject(i).has("receive")) {
							item.setReceive(array.getJSONObject(i).optString("receive"));
						}
						if (array.getJSONObject(i).has("gold")) {
							item.setGold(array.getJSONObject(i).optString("gold"));
						}

						gifts.add(item);
					}
				} else {
					gifts = null;
				}

				if (jsonObj.has("users")) {
					JSONArray array = jsonObj.optJSONArray("users");
					for (int i = 0; i < array.length(); i++) {
						GameDetailFriendsEntity friend = new GameDetailFriendsEntity();
						if (array.getJSONObject(i).has("nick")) {
							friend.setNickname(array.getJSONObject(i).optString("nick"));
						}
						if (array.getJSONObject(i).has("qid")) {
							friend.setUserId(array.getJSONObject(i).optString("qid"));
						}
						if (array.getJSONObject(i).has("avatar")) {
							friend.setAvatar(array.getJSONObject(i).optString("avatar"));
						}

						friends.add(friend);
					}
				} else {
					friends = null;
				}

				entity.setGifts(gifts);
				entity.setFriends(friends);

				// count keeps the entity's initial value unless total is present; optInt yields 0
				// for a total that cannot be read as a number.
				if (jsonObj.has("total")) {
					entity.setCount(jsonObj.optInt("total"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}

		return entity;
	}
}
