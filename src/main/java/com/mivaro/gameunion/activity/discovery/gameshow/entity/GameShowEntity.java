/*
 * Parses the game-show list response into one entry per game, each pairing a GameApp with that
 * game's feeds. It also wraps the plain feed-page parse of GameFeedEntity behind an errno check.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.entity;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameShowEntity {
	public GameApp game;
	public ArrayList<GameFeedEntity> feeds;

	/**
	 * Returns null when errno is not 0 or anything throws. Otherwise it returns a list, which can
	 * be empty.
	 */
	public static ArrayList<GameShowEntity> parseGameShowList(String result) {
		int errno = -1;
		try {
			JSONObject jResponse = new JSONObject(result);
			errno = jResponse.optInt("errno");
			if (errno == 0) {
				JSONObject jData = (new JSONObject(result)).getJSONObject("data");
				JSONArray jList = jData.getJSONArray("gameshow_list");
				ArrayList<GameShowEntity> entities = new ArrayList<GameShowEntity>();
				int count = jList.length();
				for (int i = 0; i < count; i++) {
					GameShowEntity entity = new GameShowEntity();
					// Each item is read as a string, and items that are empty or the text "null"
					// are skipped.
					String strShowObj = jList.getString(i);
					if (strShowObj != null && !strShowObj.equals("") && !strShowObj.equals("null")) {
						JSONObject jGame = (new JSONObject(strShowObj));
						String strGame = jGame.optString("game");
						// The "game" member gets the same empty-or-"null" check, and a show
						// without a game is skipped.
						if (strGame != null && !strGame.equals("") && !strGame.equals("null")) {
							JSONObject jGameItem = new JSONObject(strGame);
							GameApp proj = new GameApp();
							proj.setGameId(jGameItem.optString("soft_id"));
							proj.setPackageName(jGameItem.optString("pname"));
							proj.setName(jGameItem.optString("soft_name"));
							proj.setLogoUrl(jGameItem.optString("logo_url"));
							entity.game = proj;

							entity.feeds = new ArrayList<GameFeedEntity>();

							// Feeds and "hasmore" are read from the show object itself, not from
							// the game object, and the has-more result is ignored here.
							GameFeedEntity.parseFeedsArray(jGame, entity.feeds);

							// Games whose feed list comes back empty are left out, so the result
							// can be shorter than gameshow_list.
							if (entity.feeds != null && entity.feeds.size() != 0) {
								entities.add(entity);
							}

						}
					}
				}//end for
				return entities;
			} //end if
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * Works like parseFeedsFromJson in GameFeedEntity, but prints the stack trace instead of
	 * logging it.
	 */
	public static boolean parseGameShowFeeds(String result, ArrayList<GameFeedEntity> entities) {
		boolean hasMore = false;
		int errno = -1;
		try {
			JSONObject jResponse = new JSONObject(result);
			errno = jResponse.optInt("errno");
			if (errno == 0) {
				JSONObject jData = (new JSONObject(result)).getJSONObject("data");
				hasMore = GameFeedEntity.parseFeedsArray(jData, entities);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasMore;
	}
}
