/*
 * Turns server JSON into feed entries and carries them between Android components as Parcelables.
 * The parsers take either a full response string, which is checked for errno 0 before reading
 * "data", or an already opened data object. Each feed is read field by field from "feed" or from
 * the "feeds" array, with nested "user" and "game" objects. writeToParcel and the Parcel
 * constructor must keep the same field order, because GameFeedEntityCreator rebuilds entries only
 * through that constructor.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFeedEntity implements Parcelable {
	/**
	 * Set to 0 here and carried through the parcel as its last int; no parser in this class sets
	 * it.
	 */
	public int flags;
	public String qid;
	public String feedId;
	public String type;
	public String content;
	public String picUrlThumb;
	public String picUrl;
	public String createTime;
	/**
	 * praiseCount, upByMe and deletable hold the raw strings the server sends, and setPraiseCount
	 * and setUpByMe overwrite them in place.
	 */
	public String praiseCount;
	public String upByMe;
	public String deletable;
	public UserInfoEntity user;
	public GameApp game;

	public GameFeedEntity() {
		flags = 0;
		qid = null;
		feedId = null;
		type = null;
		content = null;
		picUrlThumb = null;
		picUrl = null;
		createTime = null;
		praiseCount = null;
		upByMe = null;
		deletable = null;
		// user and game start as empty objects, so a feed that lacks "user" or "game" still has
		// non-null members after parsing.
		user = new UserInfoEntity();
		game = new GameApp();
	}

	public final void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public final void setUpByMe(String upMe) {
		this.upByMe = upMe;
	}

	public static GameFeedEntity parseGameFeed(String result) {
		// Returns the entity only when errno is 0 and every required step succeeds; any other
		// outcome returns null.
		int errno = -1;
		GameFeedEntity entity = null;
		try {
			JSONObject jResponse = new JSONObject(result);
			// optInt gives 0 when "errno" is missing, so a response without it is treated as
			// success.
			errno = jResponse.optInt("errno");
			if (errno == 0) {
				JSONObject jData = (new JSONObject(result)).getJSONObject("data");
				entity = new GameFeedEntity();
				JSONObject jFeed = jData.getJSONObject("feed");
				entity.createTime = jFeed.optString("ctime");
				entity.qid = jFeed.optString("qid");
				entity.type = jFeed.optString("type");
				// If "content" is absent, jContent is null, the next call throws, and the catch
				// below turns that into a null result.
				JSONObject jContent = jFeed.optJSONObject("content");
				entity.content = jContent.optString("word");
				// The single-feed parse stores "picurl" in picUrlThumb and leaves picUrl null,
				// whereas the array parse fills both fields.
				entity.picUrlThumb = jContent.optString("picurl");
				entity.feedId = jFeed.optString("feedid");
				entity.praiseCount = jFeed.optString("pnum");
				entity.upByMe = jFeed.optString("up_byme");
				entity.deletable = jFeed.optString("deletable");

				JSONObject jUser = jFeed.optJSONObject("user");
				if (jUser != null) {
					UserInfoEntity userInfo = new UserInfoEntity();
					userInfo.nick = jUser.optString("nick");
					userInfo.qid = jUser.optString("qid");
					userInfo.avatar = jUser.optString("avatar");
					userInfo.avatarLarge = jUser.optString("avatar_large");
					userInfo.fullname = jUser.optString("fullname");
					userInfo.relation = jUser.optInt("relation");
					entity.user = userInfo;
				}
				JSONObject jGame = jFeed.optJSONObject("game");
				if (jGame != null) {
					GameApp app = new GameApp();
					app.setGameId(jGame.optString("soft_id"));
					app.setPackageName(jGame.optString("pname"));
					app.setName(jGame.optString("soft_name"));
					app.setLogoUrl(jGame.optString("logo_url"));

					entity.game = app;
				}

				return entity;
			}
		} catch (Exception e) {
			// Every failure is logged together with the raw response, and the method then falls
			// through to return null.
			Log.d("GameFeedEntity", "GameFeedEntity exception result = " + result, e);
		}
		return null;
	}

	/**
	 * Appends parsed feeds to the caller's list and returns the has-more flag. If errno is not 0
	 * or parsing fails, it returns false and the list is left untouched or only partly filled.
	 */
	public static boolean parseFeedsFromJson(String result, ArrayList<GameFeedEntity> entities) {
		boolean hasMore = false;
		int errno = -1;
		try {
			JSONObject jResponse = new JSONObject(result);
			errno = jResponse.optInt("errno");
			if (errno == 0) {
				JSONObject jData = (new JSONObject(result)).getJSONObject("data");
				hasMore = parseFeedsArray(jData, entities);
			}
		} catch (Exception e) {
			Log.d("GameFeedEntity", "GameFeedEntity exception result = " + result, e);
		}
		return hasMore;
	}

	/**
	 * Reads "feeds" and "hasmore" from the given object and appends to entities without clearing
	 * it first. A missing "feeds" array throws, so the method returns false.
	 */
	public static boolean parseFeedsArray(JSONObject jData, ArrayList<GameFeedEntity> entities) {
		boolean hasMore = false;
		try {
			JSONArray jArray = jData.getJSONArray("feeds");
			// A missing "hasmore" reads as 0. For example, 1 gives false and 2 gives true.
			int hasmore = jData.optInt("hasmore");
			if (jArray != null) {
				int len = jArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jFeed = jArray.getJSONObject(i);

					GameFeedEntity entity = new GameFeedEntity();

					entity.createTime = jFeed.optString("ctime");
					entity.qid = jFeed.optString("qid");
					entity.type = jFeed.optString("type");
					JSONObject jContent = jFeed.optJSONObject("content");
					entity.content = jContent.optString("word");
					// Unlike parseGameFeed, this parse reads the thumbnail and the full picture
					// URL from separate keys.
					entity.picUrlThumb = jContent.optString("picurl_thumb");
					entity.picUrl = jContent.optString("picurl");
					entity.feedId = jFeed.optString("feedid");
					entity.praiseCount = jFeed.optString("pnum");
					entity.upByMe = jFeed.optString("up_byme");
					entity.deletable = jFeed.optString("deletable");


					JSONObject jUser = jFeed.optJSONObject("user");
					if (jUser != null) {
						UserInfoEntity userInfo = new UserInfoEntity();
						userInfo.nick = jUser.optString("nick");
						userInfo.qid = jUser.optString("qid");
						userInfo.avatar = jUser.optString("avatar");
						userInfo.avatarLarge = jUser.optString("avatar_large");
						userInfo.fullname = jUser.optString("fullname");
						userInfo.relation = jUser.optInt("relation");
						entity.user = userInfo;
					}
					JSONObject jGame = jFeed.optJSONObject("game");
					if (jGame != null) {
						GameApp app = new GameApp();
						app.setGameId(jGame.optString("soft_id"));
						app.setPackageName(jGame.optString("pname"));
						app.setName(jGame.optString("soft_name"));
						app.setLogoUrl(jGame.optString("logo_url"));

						entity.game = app;
					}

					// Feeds are appended in the order the server lists them.
					entities.add(entity);
				}
				//2: has more data
				if (hasmore == 2) {
					hasMore = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hasMore;
	}

	public final String getQid() {
		return qid;
	}

	public final String getPraiseCount() {
		return praiseCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.qid);
		dest.writeString(this.feedId);
		dest.writeString(this.type);
		dest.writeString(this.content);
		dest.writeString(this.picUrlThumb);
		dest.writeString(this.picUrl);
		dest.writeString(this.createTime);
		dest.writeString(this.praiseCount);
		dest.writeString(this.upByMe);
		dest.writeString(this.deletable);
		dest.writeParcelable(this.user, flags);
		dest.writeParcelable(this.game, flags);
		dest.writeInt(this.flags);
	}

	/**
	 * The Android framework looks up this static field to rebuild entries from a Parcel.
	 */
	public static final Creator CREATOR = new GameFeedEntityCreator();

	/**
	 * Reads back in the same order as writeToParcel. user and game are loaded with their own class
	 * loaders and come back null if null was written.
	 */
	public GameFeedEntity(Parcel in) {
		this.qid = in.readString();
		this.feedId = in.readString();
		this.type = in.readString();
		this.content = in.readString();
		this.picUrlThumb = in.readString();
		this.picUrl = in.readString();
		this.createTime = in.readString();
		this.praiseCount = in.readString();
		this.upByMe = in.readString();
		this.deletable = in.readString();
		this.user = in.readParcelable(UserInfoEntity.class.getClassLoader());
		this.game = in.readParcelable(GameApp.class.getClassLoader());
		this.flags = in.readInt();
	}

}
