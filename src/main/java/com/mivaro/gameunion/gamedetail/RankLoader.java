/*
 * Loads a page of ranking entries for one package on a background thread and reports them through
 * a RankCallback as a TitledListEntity. The constructor fixes the page size at 20. fetchRank
 * requests the rank endpoint with pname, start and count, and parseRank turns each entry of
 * data.all into a StringInfoEntity. A null result leads to onError.
 */
package com.mivaro.gameunion.gamedetail;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.StringInfoEntity;
import com.mivaro.gameunion.entity.TitledListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankLoader extends AsyncTask {
	private Context context;
	private RankCallback callback;
	private String packageName;
	private int start;
	private int count;

	/**
	 * @param context
	 * @param callback
	 * @param packageName
	 * @param start
	 */
	public RankLoader(Context context, RankCallback callback,
			String packageName, int start) {
		super();
		this.context = context;
		this.callback = callback;
		this.packageName = packageName;
		this.start = start;
		// Page size is fixed; a start of 40 requests start "40" and count "20".
		this.count = 20;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchRank();
	}

	@Override
	protected final void onPostExecute(Object result) {
		TitledListEntity entity = (TitledListEntity) result;
		if (entity != null) {
			callback.onLoaded(entity);
		} else {
			callback.onError();
		}
		super.onPostExecute(result);
	}

	private TitledListEntity fetchRank() {
		String url = CdnUrls.apiUrl + "8/rank/getallcodex?";
		Map<String, String> params = new HashMap<String, String>();
		// pname is put without a null check, so a null packageName still goes into the map.
		params.put("pname", packageName);
		params.put("start", String.valueOf(start));
		params.put("count", String.valueOf(count));
		String str = HttpUtils.getString(context, url, params);
		TitledListEntity result = null;
		try {
			// Only JSONException is caught and logged; it leaves result null.
			result = parseRank(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private static TitledListEntity parseRank(String string) throws JSONException {
		// The entity is created up front, so a reply with data but no all array still yields a
		// non-null entity with items and title unset.
		TitledListEntity entity = new TitledListEntity();
		List<StringInfoEntity> items = new ArrayList<StringInfoEntity>();
		JSONObject jsonObj = new JSONObject(string);
		if (jsonObj.has("data")) {
				jsonObj = jsonObj.getJSONObject("data");
				// optString gives an empty string when end_state is missing; the value is later
				// stored as the entity's title.
				String endState = jsonObj.optString("end_state");
				if (jsonObj.has("all")) {
					JSONArray jsonArray = jsonObj.getJSONArray("all");
					for (int i = 0; i < jsonArray.length(); i++) {
						StringInfoEntity item = new StringInfoEntity();
						// The fields are filled as written: nick into name, face into value, score
						// into type and rank into desc.
						if (jsonArray.getJSONObject(i).has("nick")) {
							item.name = jsonArray.getJSONObject(i)
									.optString("nick");
						}
						if (jsonArray.getJSONObject(i).has("face")) {
							item.value = jsonArray.getJSONObject(i)
									.optString("face");
						}
						if (jsonArray.getJSONObject(i).has("score")) {
							item.type = jsonArray.getJSONObject(i)
									.optString("score");
						}
						if (jsonArray.getJSONObject(i).has("rank")) {
							item.desc = jsonArray.getJSONObject(i)
									.optString("rank");
						}

						items.add(item);
					}
					entity.items = items;
					entity.title = endState;
				}
		} else {
			// A missing data object returns null, which onPostExecute reports as onError.
			entity = null;
		}

		return entity;
	}
}
