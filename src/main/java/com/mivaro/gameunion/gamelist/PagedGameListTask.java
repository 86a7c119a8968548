/*
 * Downloads one page of a game list off the UI thread and merges it with the download state the
 * activity already holds. doInBackground runs fetchPage, which requests url with start and count
 * and parses the reply. onPostExecute then calls onSuccess with the page, or onFailure when the
 * result is null. Each parsed game is compared with the activity's featured, hot and download
 * lists, and matching entries overwrite its status, version and download progress.
 */
package com.mivaro.gameunion.gamelist;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.PagedListEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页游戏列表下载任务。
 */
public final class PagedGameListTask extends AsyncTask<Object, Integer, PagedListEntity> {

	private GameListCallback callback;
	
	private int start;
	private int count;
	private String url;
	/**
	 * Its getLocalGames and getDownLoadGames are called from doInBackground, so they run off the
	 * UI thread.
	 */
	BaseAppDownLoadFragmentActivity activity;
	
	/**
	 * 分页游戏列表下载任务的构造函数。
	 * @param activity 应用下载页面对象。
	 * @param url 需要下载的游戏列表的json数据url。
	 * @param start 列表下载的开始序号。
	 * @param count 列表下载数量。
	 * @param callback 列表下载完成后的回调函数。
	 */
	public PagedGameListTask(final BaseAppDownLoadFragmentActivity activity, String url, int start, int count, GameListCallback callback) {
		this.activity = activity;
		this.start = start;
		this.count = count;
		this.url = url;
		this.callback = callback;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final PagedListEntity doInBackground(Object... params) {
		// 执行下载解析
		return fetchPage();
	}

	@Override
	protected final void onPostExecute(PagedListEntity result) {
		// callback is dereferenced without a check, so it must not be null.
		if (null != result) {
			callback.onSuccess(result);
		} else {
			callback.onFailure();
		}
		super.onPostExecute(result);
	}

	/**
	 * 下载并解析游戏列表。
	 * @return 游戏列表。
	 */
	private PagedListEntity fetchPage() {
		PagedListEntity data = null;
		// result first holds the url and is then reused for the response body.
		String result = url;
		Map<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(start));
		params.put("count", String.valueOf(count));
		// A blocking call that returns the body as a string; it runs on the background thread.
		result =  HttpUtils.getString(activity, result, params);
		try {
			data = parseResponse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 解析从服务器下载回来的游戏列表json数据。
	 * @param content json数据。
	 * @return 对应json数据的游戏列表。
	 * @throws JSONException 可能发生的异常。
	 */
	private PagedListEntity parseResponse(final String content) throws JSONException {
		PagedListEntity result = new PagedListEntity();
		List<GameApp> items = new ArrayList<GameApp>();
		JSONObject jsonObject = new JSONObject(content);
		// end_state is stored in result.count as read, without conversion.
		if (jsonObject.has("end_state")) {
			int count = jsonObject.optInt("end_state");
			result.count = count;
		}
		//获取游戏数组
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		// Without a data array, items stays unset on the returned entity, which still counts as
		// success.
		if (null != jsonArray) {
			for (int i = 0; i < jsonArray.length(); i++) {
				GameApp item = new GameApp();
				// Each field is copied only if its key is present, so absent keys keep GameApp's
				// defaults.
				if (jsonArray.getJSONObject(i).has("logo_url")) {
					item.setLogoUrl(jsonArray.getJSONObject(i).optString("logo_url"));
				}
				if (jsonArray.getJSONObject(i).has("name")) {
					item.setName(jsonArray.getJSONObject(i).optString("name"));
				}
				if (jsonArray.getJSONObject(i).has("rating")) {
					item.setRating(jsonArray.getJSONObject(i).optString("rating"));
				}
				if (jsonArray.getJSONObject(i).has("size")) {
					item.setTotalSize(jsonArray.getJSONObject(i).optLong("size"));
				}
				if (jsonArray.getJSONObject(i).has("down_url")) {
					item.setDownloadUrl(jsonArray.getJSONObject(i).optString("down_url"));
				}
				if (jsonArray.getJSONObject(i).has("download_times")) {
					item.setDownloadTimes(jsonArray.getJSONObject(i).optString("download_times"));
				}
				if (jsonArray.getJSONObject(i).has("apkid")) {
					item.setPackageName(jsonArray.getJSONObject(i).optString("apkid"));
				}
				if (jsonArray.getJSONObject(i).has("baike_name")) {
					item.setBaikeName(jsonArray.getJSONObject(i).optString("baike_name"));
				}
				if (jsonArray.getJSONObject(i).has("id")) {
					item.setGameId(jsonArray.getJSONObject(i).optString("id"));
				}
				//本周之最
				if (jsonArray.getJSONObject(i).has("week_pure")) {
					item.setWeekPure(jsonArray.getJSONObject(i).optString("week_pure"));
				}
				//单字印象
				if (jsonArray.getJSONObject(i).has("single_word")) {
					item.setSingleWord(jsonArray.getJSONObject(i).optString("single_word"));
				}
				//简介
				if (jsonArray.getJSONObject(i).has("brief")) {
					item.setBrief(jsonArray.getJSONObject(i).optString("brief"));
				}
				
				//检查下载状态 如果该应用已经在更新和下载列表中 那么从下载列表中获得该应用的下载状态
				GameListsEntity games = activity.getLocalGames();
				//精品推荐列表
				List<GameApp> featureList = null;
				//原来的热门游戏列表
				List<GameApp> hotList = null;
				GameApp gameApp = null;
				if (null != games) {
					featureList = games.featuredList;
					
					hotList = games.hotList;
					
					gameApp = new GameApp();
					
					// Lookups use contains and indexOf, so matching follows GameApp.equals.
					if (null != featureList && featureList.contains(item)) {
						//如果是精品推荐
						if (null != hotList && hotList.contains(item)) {
							//如果也是原来的热门推荐
							gameApp = hotList.get(hotList.indexOf(item));
							item.setStatus(-2);
							item.setVersionName(gameApp.getVersionName());
							item.setVersionCode(gameApp.getVersionCode());
							item.setRecommended(gameApp.isRecommended());
							item.setRating(gameApp.getRating());
							item.setTypeId(gameApp.getTypeId());
						} else {
							// Featured-only games get status 8, are marked recommended and skip
							// the download check through continue.
							item.setStatus(8);
							item.setRecommended(true);
							items.add(item);
							continue;
						}
					}
					//下载列表
					if (null != activity.getDownLoadGames() && activity.getDownLoadGames().contains(item)) {
						List<GameApp> downs = activity.getDownLoadGames();
						GameApp entity = downs.get(downs.indexOf(item));
						String pkgName = entity.getPackageName();
						String old = gameApp.getPackageName();
						// Download state is copied when either package name is empty or both are
						// equal; gameApp holds the hot entry only on the featured-and-hot path,
						// otherwise it is a fresh GameApp.
						if (gameApp == null || entity == null || TextUtils.isEmpty(pkgName)
								|| TextUtils.isEmpty(old) || pkgName.equals(old)) {
							item.setStatus(entity.getStatus());
							item.setDownloadId(entity.getDownloadId());
							item.setDownloadedSize(entity.getDownloadedSize());
							item.setRecommended(entity.isRecommended());
							item.setDownloadUrl(entity.getDownloadUrl());
							item.setVersionName(entity.getVersionName());
							item.setVersionCode(entity.getVersionCode());
							item.setRating(entity.getRating());
						}
					}
				}
				// Games reach here with the status set by the merge above, or with the parsed
				// defaults when no list matched.
				items.add(item);
			}
			result.items = items;
		}
		return result;		
	}
}
