/*
 * Posts a parameter list to a URL on a background thread and wraps any reply in an ApiResponse.
 * Back on the main thread, it hands the reply to the callback and then updates the stored config.
 * With clearMode set, the reply's data replaces the config outright and FloatRemoteManager is
 * refreshed. Otherwise, the reply's "pkg" array is merged into the stored one, and each newly
 * added package is also passed to FloatRemoteManager.addPackage.
 */
package com.qihoo.gamecenter.sdk.suspend.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;
import com.qihoo.gamecenter.sdk.suspend.util.GameUnionUtil;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;

public final class PackageSyncTask extends AsyncTask {
	private Context context;
	private String url;
	private ResultCallback callback;
	private boolean clearMode;

	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first argument to execute is sent and any further ones are ignored. A blank url
		// or no arguments yields null, and onPostExecute then does nothing.
		List[] paramses = (List[]) params;
		ApiResponse result = null;
		if (!TextUtils.isEmpty(this.url) && paramses != null && paramses.length > 0) {
			DebugLog.log();
			// A null string from postString leaves result null, so both the callback and the
			// config update are skipped.
			String response = HttpUtils.postString(this.context, this.url, paramses[0]);
			if (response != null) {
				result = new ApiResponse(response);
			}
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiResponse r = (ApiResponse) result;
		super.onPostExecute(r);
		if (r != null) {
			DebugLog.log();
			// The callback runs before the config is written, so during the call the stored config
			// still holds the old package list.
			if (this.callback != null) {
				this.callback.onResult(r);
			}

			// Clear mode stores r.data as given, even when it is empty, replacing the whole config
			// before the refresh.
			if (this.clearMode) {
				GameUnionUtil.saveConfig(this.context, r.data);
				FloatRemoteManager.getInstance().refresh();
			} else if (!TextUtils.isEmpty(r.data)) {
				// merge packages from the server into the stored list
				try {
					JSONObject serverObj = new JSONObject(r.data);
					String local = GameUnionUtil.loadConfig(this.context);
					JSONObject localObj = null;
					JSONArray localPkgs = null;
					if (!TextUtils.isEmpty(local)) {
						localObj = new JSONObject(local);
						// getJSONArray throws if the stored config has no "pkg" key; the catch
						// below then skips the merge, and nothing is saved.
						localPkgs = localObj.getJSONArray("pkg");
					}

					if (localObj == null) {
						localObj = new JSONObject();
					}

					if (localPkgs == null) {
						localPkgs = new JSONArray();
					}

					if (serverObj.has("pkg")) {
						JSONArray pkgArray = serverObj.getJSONArray("pkg");
						if (pkgArray != null && pkgArray.length() > 0) {
							int len = pkgArray.length();

							for (int i = 0; i < len; ++i) {
								String pkg = pkgArray.getString(i);
								// Blank entries and ones already stored are skipped, so applying
								// the same reply twice changes nothing. For example, stored ["a"]
								// plus server ["a","b",""] gives ["a","b"], and only "b" reaches
								// addPackage.
								if (!TextUtils.isEmpty(pkg) && !containsPkg(localPkgs, pkg)) {
									localPkgs.put(pkg);
									FloatRemoteManager.getInstance().addPackage(pkg);
								}
							}
						}
					}

					// Other keys in the stored object are kept and only "pkg" is rewritten. The
					// config is saved even when no package was added.
					localObj.put("pkg", localPkgs);
					GameUnionUtil.saveConfig(this.context, localObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Linear scan comparing each stored entry as a string, so merging n server entries into m
	 * stored ones costs about n*m comparisons.
	 */
	private static boolean containsPkg(JSONArray pkgs, String pkg) {
		for (int j = 0; j < pkgs.length(); ++j) {
			if (pkg.equals(pkgs.optString(j))) {
				return true;
			}
		}

		return false;
	}

	public PackageSyncTask(Context context, String url, ResultCallback callback, boolean clearMode) {
		this.context = context;
		this.url = url;
		this.callback = callback;
		this.clearMode = clearMode;
	}
}
