/*
 * Loads the detail record for one game on a background thread and reports it through a
 * GameDescriptionCallback on the UI thread. fetchDescription sends whichever of id and package
 * name it has to the app-info endpoint. parseDescription maps the reply into a
 * GameDetailGameDescription, including a strategy list from info.community.gl and a recommended
 * list from data.rett. A game whose info entry is not a JSON object is marked by setting its id to
 * the game_offline string resource, and onPostExecute checks for that same string to call
 * onNotFound instead of onLoaded. Any parse failure yields null and ends in
 * onDescriptionLoadFailed.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameDetailGameDescription;
import com.mivaro.gameunion.entity.GameDetailRecommedEntity;
import com.mivaro.gameunion.entity.GameDetailStrategyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameDescriptionLoader extends AsyncTask {
	private Context context;
	private String id;
	private String packageName;
	private GameDescriptionCallback callback;

	/**
	 * @param context
	 * @param id
	 * @param packageName
	 * @param callback
	 */
	public GameDescriptionLoader(Context context, String id,
			String packageName, GameDescriptionCallback callback) {
		// Either id or packageName may be null; each null one is left out of the request.
		super();
		this.context = context;
		this.id = id;
		this.packageName = packageName;
		this.callback = callback;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchDescription();
	}

	@Override
	protected final void onPostExecute(Object result) {
		GameDetailGameDescription description = (GameDetailGameDescription) result;
		if (description != null) {
			// Compares against the same resource string that parseDescription writes for an
			// offline game, so both rely on R.string.game_offline.
			if (!TextUtils.isEmpty(description.getId()) && description.getId().equals(context.getResources().getString(R.string.game_offline))) {
				callback.onNotFound();
			} else {
				callback.onLoaded(description);	
			}
		} else {
			// Null comes from a missing data object, a parse exception, or an exception swallowed
			// in fetchDescription.
			callback.onDescriptionLoadFailed();
		}
		super.onPostExecute(result);
	}

	private GameDetailGameDescription fetchDescription() {
		String url = ApiUrls.APP_INFO_URL;
		Map<String, String> params = new HashMap<String, String>();
		if (id != null) {
			params.put("id", id);
		}
		if (packageName != null) {
			params.put("pname", packageName);
		}
		String str = HttpUtils.getString(
				context, url, params);
		GameDetailGameDescription result = null;
		// Every exception is swallowed here, so a failure reaches the caller only as a null
		// result.
		try {
			result = parseDescription(str);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private GameDetailGameDescription parseDescription(String string) {
		GameDetailGameDescription description = null;
		try {
			JSONObject jsonObj = new JSONObject(string);
			// Without data the result stays null; with data an object is returned even if info and
			// rett are both absent.
			if (jsonObj.has("data")) {
				description = new GameDetailGameDescription();
				JSONObject dataObj = jsonObj.getJSONObject("data");
				if (dataObj.has("info")) {
					// optJSONObject gives null when info exists but is not an object, for example
					// JSON null. That case returns a fresh description holding only the offline
					// marker and skips rett.
					jsonObj = dataObj.optJSONObject("info");
					if (jsonObj == null) {
						description = new GameDetailGameDescription();
						description.setId(context.getResources().getString(R.string.game_offline));
						return description;
					}
					// Each info key is read only if present and passed to the setter written
					// beside it; absent keys leave that field unset.
					if (jsonObj.has("apkid")) {
						description.setId(jsonObj.optString("apkid"));
					}
					if (jsonObj.has("brief")) {
						description.setLanguage(jsonObj.optString("brief"));
					}
					if (jsonObj.has("corp")) {
						description.setDownloadCount(jsonObj.optString("corp"));
					}
					if (jsonObj.has("down_url")) {
						description.setName(jsonObj.optString("down_url"));
					}
					if (jsonObj.has("download_times")) {
						description.setIcon(jsonObj.optString("download_times"));
					}
					if (jsonObj.has("is_ad")) {
						description.setScreenshot(jsonObj.optString("is_ad"));
					}
					if (jsonObj.has("is_safe")) {
						description.setUpdateTime(jsonObj.optString("is_safe"));
					}
					if (jsonObj.has("is_charge")) {
						description.setDescription(jsonObj
								.optString("is_charge"));
					}
					if (jsonObj.has("language")) {
						description.setRating(jsonObj.optString("language"));
					}
					if (jsonObj.has("logo_url")) {
						description
								.setDeveloper(jsonObj.optString("logo_url"));
					}
					if (jsonObj.has("name")) {
						description.setVersion(jsonObj.optString("name"));
					}
					if (jsonObj.has("rating")) {
						description.setSize(jsonObj.optString("rating"));
					}
					if (jsonObj.has("size")) {
						description.setPackageName(jsonObj.optString("size"));
					}
					if (jsonObj.has("trumb")) {
						description.setWebsite(jsonObj.optString("trumb"));
					}
					if (jsonObj.has("version_name")) {
						description.setCategory(jsonObj
								.optString("version_name"));
					}
					if (jsonObj.has("thrumb_small_clearest")) {
						description.setPlatform(jsonObj
								.optString("thrumb_small_clearest"));
					}
					if (jsonObj.has("update_time")) {
						description.setDownloadUrl(jsonObj
								.optString("update_time"));
					}
					if (jsonObj.has("baike_name")) {
						description.setMinVersion(jsonObj
								.optString("baike_name"));
					}
					if (jsonObj.has("id")) {
						description.setPublisher(jsonObj.optString("id"));
					}
					if (jsonObj.has("soft_free_disp")) {
						description.setReleaseDate(jsonObj
								.optString("soft_free_disp"));
					}
					if (jsonObj.has("update_info")) {
						description.setSummary(jsonObj.optString("update_info"));
					}
					if (jsonObj.has("list_tag")) {
						description.setTagline(jsonObj.optString("list_tag"));
					}
					if (jsonObj.has("corpapps")) {
						description.setVideoUrl(jsonObj.optString("corpapps"));
					}
					if (jsonObj.has("category_name")) {
						description
								.setAuthor(jsonObj.optString("category_name"));
					}
					if (jsonObj.has("topn")) {
						description.setTitle(jsonObj.optString("topn"));
					}
					if (jsonObj.has("community")) {
						// jsonObj now points at community; only its gl array is read, as a
						// strategy list stored through setImages.
						jsonObj = jsonObj.optJSONObject("community");
						if (jsonObj != null) {
							if (jsonObj.has("gl")) {
								List<GameDetailStrategyEntity> list = new ArrayList<GameDetailStrategyEntity>();
								// If gl is present but not an array, optJSONArray returns null and
								// the length call throws. The outer catch then turns the whole
								// description into null; a non-object element has the same effect.
								JSONArray array = jsonObj.optJSONArray("gl");
								JSONObject itemObj = null;
								for (int i = 0; i < array.length(); i++) {
									itemObj = array.getJSONObject(i);
									GameDetailStrategyEntity item = new GameDetailStrategyEntity();
									if (itemObj.has("id")) {
										item.setId(itemObj.optString("id"));
									}
									if (itemObj.has("title")) {
										item.setTitle(itemObj.optString("title"));
									}
									if (itemObj.has("url")) {
										item.setUrl(itemObj.optString("url"));
									}

									list.add(item);
								}
								description.setImages(list);
							}
						}
					}
				}

				// rett is read from data, not from info, so recommendations are parsed even when
				// info is absent; a missing or non-array rett stores a null list through
				// setComments.
				if (dataObj.has("rett")) {
					JSONArray array = dataObj.optJSONArray("rett");
					if (array != null) {
						List<GameDetailRecommedEntity> list = new ArrayList<GameDetailRecommedEntity>();
						JSONObject itemObj = null;
						for (int i = 0; i < array.length(); i++) {
							itemObj = array.getJSONObject(i);
							GameDetailRecommedEntity item = new GameDetailRecommedEntity();
							if (itemObj.has("id")) {
								item.setId(itemObj.optString("id"));
							}
							if (itemObj.has("name")) {
								item.setName(itemObj.optString("name"));
							}
							if (itemObj.has("logo_url")) {
								item.setLogoUrl(itemObj.optString("logo_url"));
							}
							if (itemObj.has("apkid")) {
								item.setApkId(itemObj.optString("apkid"));
							}

							list.add(item);
						}
						description.setComments(list);
					} else {
						description.setComments((List) null);
					}
				} else {
					description.setComments((List) null);
				}
			}
		} catch (Exception e) {
			// Any exception during parsing discards the partly filled description and returns
			// null.
			e.printStackTrace();
			description = null;
		}

		return description;
	}
}
