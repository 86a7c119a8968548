/*
 * Loads the hot-game list shown in the float layer. loadData starts an asynchronous GET with this
 * object as the result listener, and onResult parses the reply into GameApp items and passes them
 * with pageIndex to the HotgameListCallback. A reply that parses is also cached through
 * FloatDialogDao as a type-1 ItemEntity.
 */
package com.mivaro.gameunion.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.RequestTask;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.entity.ItemEntity;
import com.mivaro.gameunion.floatdialog.hotgame.HotgameListCallback;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门游戏接口调用任务。
 */
public final class HotgameInterfaceTask extends ResultListener {
	public RequestTask pendingTask;

	private int pageIndex;
	private String tag;
	private HotgameListCallback listener;
	public Context context;

	public HotgameInterfaceTask(Context context, HotgameListCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 请求浮层推荐的热门游戏列表，结果交给listener。
	 */
	public final void loadData() {
		// The returned RequestTask is exposed in pendingTask; the result arrives later through
		// onResult.
		pendingTask = HttpUtils.getAsync(context, ApiUrls.LAYER_AD_APP_URL, null, this);
	}

	/**
	 * 从json字符串中解析出应用列表。
	 * @param result json字符串。
	 * @return 解析出的应用列表，内容为空或errno非0时返回null。
	 */
	private ArrayList<GameApp> parseGames(final String result) {
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		ArrayList<GameApp> entities = new ArrayList<GameApp>();
		try {
			JSONObject json = new JSONObject(result);
			int errno = json.optInt("errno");
			// Any non-zero errno yields null, the same as empty input, so the listener cannot tell
			// the two apart.
			if (errno != 0) {
				return null;
			}
			// Each missing level of data.apps.list is skipped silently, which gives an empty list
			// rather than null.
			if (json.has("data")) {
				JSONObject data = json.getJSONObject("data");
				if (data.has("apps")) {
					JSONObject jsonApps = data.getJSONObject("apps");
					if (jsonApps.has("list")) {
						JSONArray list = jsonApps.optJSONArray("list");
						if (list != null) {
							int size = list.length();
							for (int i = 0; i < size; i++) {
								JSONObject jo = list.getJSONObject(i);
								GameApp entity = new GameApp();
								entity.setPackageName(jo.optString("apkid"));
								entity.setBaikeName(jo.optString("baike_name"));
								entity.initDefaults();
								entity.setLogoUrl(jo.optString("logo_url"));
								entity.setName(jo.optString("name"));
								entity.setDownloadUrl(jo.optString("download_url"));
								// The unique key is apkid plus a fixed suffix, e.g. apkid
								// "com.example.game" gives "com.example.game_2".
								entity.setUniqueKey(jo.optString("apkid") + "_" + 2);
								entities.add(entity);
							}
						}
					}
				}
			}
			// The whole JSON is cached even when no list was found; a JSONException before this
			// point skips the cache write.
			ItemEntity e = new ItemEntity();
			e.json = result;
			e.type = 1;
			FloatDialogDao.insertOrUpdateDialog(context, e);
		} catch (JSONException e) {
			Log.e("HotgameInterfaceTask", "parse json error.", e);
		}
		// After a JSONException the items parsed so far are returned, not null.
		return entities;
	}

	@Override
	protected final void onResult(ApiResponse response) {
		int page = pageIndex;
		ArrayList<GameApp> entities = parseGames(response.rawJson);
		if (listener != null) {
			listener.onResult(page, entities);
		}
	}
}
