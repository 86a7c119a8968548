package com.qihoo.gamecenter.sdk.suspend.floatdata;

import android.content.Context;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 游戏的浮标配置查询：把 getFloatConf 的结果 data.list[] 解析为 FloatItem 列表交给回调。
 */
public final class AppQuery extends ResultListener {
	public final Context context;
	/** 查询的游戏包名 */
	public String packageName;
	private final QueryCallback callback;

	public AppQuery(Context context, QueryCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onResult(ApiResponse response) {
		if (callback == null) {
			return;
		}
		if (response == null || response.errno != 0) {
			callback.onResult(response == null ? -1 : response.errno, null);
			return;
		}
		try {
			callback.onResult(0, parse(response.data));
		} catch (JSONException e) {
			callback.onResult(-1, null);
		}
	}

	private ArrayList parse(String data) throws JSONException {
		ArrayList items = new ArrayList();
		JSONArray list = data.length() == 0 ? null : new JSONObject(data).optJSONArray("list");
		if (list == null) {
			return items;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject json = list.optJSONObject(i);
			if (json == null) {
				continue;
			}
			FloatItem item = new FloatItem();
			item.id = json.optString("id");
			item.actionId = json.optString("action_id");
			item.label = json.optString("label");
			item.iconUrl = json.optString("icon_url");
			item.imageUrl = json.optString("image_url");
			item.targetPackage = json.optString("target_package");
			item.activityName = json.optString("activity_name");
			Object params = json.opt("params");
			item.params = params == null || params == JSONObject.NULL ? "" : params.toString();
			item.type = json.optInt("type");
			item.packageName = packageName;
			items.add(item);
		}
		return items;
	}
}
