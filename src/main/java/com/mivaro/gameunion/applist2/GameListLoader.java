/*
 * Builds the game list for display on a background thread from cached JSON of type 3 read through
 * TypeJsonDao. It hands the result to GameListCallback in onPostExecute. Each element of "data"
 * becomes a GameApp and is then merged with the fragment's local lists. A game in the featured
 * list but not the hot list gets status 8, is selected and is added as is. A game in both takes
 * display fields from its hot-list copy and gets status -2. Then, if the game is in the fragment's
 * download list, its status and download fields are copied from there. A missing cache or bad JSON
 * gives null and onLoadFailed.
 */
package com.mivaro.gameunion.applist2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.ResultCodeEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 读取可显示的游戏列表，做显示用途
 */
public final class GameListLoader extends AsyncTask<Void, Void, List<GameApp>> {

	private GameListCallback listener;
	/**
	 * The fragment's getActivity, getLocalGames and getDownLoadGames are all called from
	 * doInBackground, off the main thread.
	 */
	private BaseAppDownLoadFragment fragment;

	public GameListLoader(BaseAppDownLoadFragment fragment, GameListCallback listener) {
		this.listener = listener;
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	};

	@Override
	protected final List<GameApp> doInBackground(Void... params) {
		return loadApps();
	};

	@Override
	protected final void onPostExecute(List<GameApp> result) {
		// Only null counts as failure; cached JSON with no "data" array gives an empty list and
		// still calls onListLoaded.
		if (result != null)
			listener.onListLoaded(result);
		else
			listener.onLoadFailed();
		super.onPostExecute(result);
	}

	private List<GameApp> loadApps() {
		List<GameApp> apps = new ArrayList<GameApp>();
		// A missing type-3 cache row makes the whole load fail.
		ResultCodeEntity json = TypeJsonDao.getTypeJson(fragment.getActivity(), 3);
		if (json == null) {
			return null;
		}
		try {
			JSONObject temp = new JSONObject(json.message);
			JSONArray array = temp.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					GameApp newApp = new GameApp();
					// logo_url is always set, as an empty string when the key is absent. The
					// fields below are set only when their key exists, so otherwise they keep
					// GameApp's defaults.
					newApp.setLogoUrl(array.getJSONObject(i).optString("logo_url"));
					if (array.getJSONObject(i).has("name"))
						newApp.setName(array.getJSONObject(i).optString("name"));
					
					if (array.getJSONObject(i).has("rating"))
						newApp.setRating(array.getJSONObject(i).optString("rating"));
					
					if (array.getJSONObject(i).has("size"))
						newApp.setTotalSize(array.getJSONObject(i).optLong("size"));
					
					if (array.getJSONObject(i).has("down_url"))
						newApp.setDownloadUrl(array.getJSONObject(i).optString("down_url"));
					
					if (array.getJSONObject(i).has("download_times"))
						newApp.setDownloadTimes(array.getJSONObject(i).optString("download_times"));
					
					if (array.getJSONObject(i).has("apkid"))
						newApp.setPackageName(array.getJSONObject(i).optString("apkid"));
					
					if (array.getJSONObject(i).has("baike_name"))
						newApp.setBaikeName(array.getJSONObject(i).optString("baike_name"));
					
					if (array.getJSONObject(i).has("id"))
						newApp.setGameId(array.getJSONObject(i).optString("id"));
					
					if (array.getJSONObject(i).has("week_pure"))
						newApp.setWeekPure(array.getJSONObject(i).optString("week_pure"));
					// Read again for each element, not once for the whole list.
					GameListsEntity localData = fragment.getLocalGames();

					if (localData != null) {
						List<GameApp> featuredList = localData.featuredList;// 精品列表
						List<GameApp> list = localData.hotList;// 热门列表

						// Stays a fresh GameApp unless the game is found in both the featured and
						// hot lists.
						GameApp featuredApp = new GameApp();
						// Matching in this method uses GameApp's equals, through contains and
						// indexOf.
						if (featuredList != null && featuredList.contains(newApp)) {
							if (list != null && list.contains(newApp)) {
								featuredApp = list.get(list.indexOf(newApp));
								newApp.setStatus(-2);
								newApp.setLocalLogo(featuredApp.getLocalLogo());
								newApp.setUniqueKey(featuredApp.getUniqueKey());
								newApp.setDownloadTimes(featuredApp.getDownloadTimes());
								newApp.setRating(featuredApp.getRating());
								newApp.setUpdateSize(featuredApp.getUpdateSize());
							} else {
								// Featured-only games are added here and skip the download-list
								// merge because of the continue.
								newApp.setStatus(8);
								newApp.setSelected(true);
								apps.add(newApp);
								continue;
							}
						}
						// The download list is looked up through the fragment each time, and its
						// matching copy is found with indexOf.
						if (fragment.getDownLoadGames() != null && fragment.getDownLoadGames().contains(newApp)) {
							List<GameApp> downloadTriGames = fragment.getDownLoadGames();
							GameApp downloadTriApp = downloadTriGames.get(downloadTriGames.indexOf(newApp));

							String temp1 = downloadTriApp.getPackageName();
							String temp2 = featuredApp.getPackageName();

							// featuredApp is never null here. Download fields are copied when
							// either package name is empty or both names match. So a game taken
							// from the hot list keeps its hot-list values if its download copy has
							// a different package name.
							if (featuredApp == null || downloadTriApp == null || TextUtils.isEmpty(temp1)
									|| TextUtils.isEmpty(temp2) || temp1.equals(temp2)) {
								newApp.setStatus(downloadTriApp.getStatus());
								newApp.setDiffSize(downloadTriApp.getDiffSize());
								newApp.setHasGiftFlag(downloadTriApp.getHasGiftFlag());
								newApp.setDownloadTimes(downloadTriApp.getDownloadTimes());
								newApp.setDownloadUrl(downloadTriApp.getDownloadUrl());
								newApp.setLocalLogo(downloadTriApp.getLocalLogo());
								newApp.setUniqueKey(downloadTriApp.getUniqueKey());
								newApp.setRating(downloadTriApp.getRating());
							}

						}
					}
					apps.add(newApp);
				}
			}
		} catch (JSONException e) {
			// Any JSON error throws away every element parsed so far, and the load ends in
			// onLoadFailed.
			apps = null;
		}
		return apps;
	}
}
