/*
 * Background task that fetches related apps for a keyword and hands them to an AppListCallback on
 * the UI thread. The request is built from ApiUrls.RELATE_APPS_URL plus OS_PARAM, with id, start
 * and count parameters, and sent through HttpUtils.getString. The JSON reply is parsed into
 * GameApp objects. Each parsed app is merged with the activity's local game lists and download
 * list, so its status and version fields match what the device already holds. The callback runs
 * only when parsing produced a list.
 */
package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelatedAppsLoadTask extends AsyncTask {
    private String keyword;
    private BaseAppDownLoadFragmentActivity activity;
    private AppListCallback listener;

    @Override
    protected final Object doInBackground(Object[] obj) {
        return fetchApps();
    }

    @Override
    protected final void onPostExecute(Object list) {
        List appList = (List) list;
        // A null result, whether from a missing data key or from any exception, means the callback
        // is not called.
        if (appList != null)
            listener.onAppsLoaded(appList);
        else {
            AppListCallback callback = listener;
        }
        super.onPostExecute(appList);
    }

    public RelatedAppsLoadTask(BaseAppDownLoadFragmentActivity activity, String keyword, AppListCallback listener) {
        this.activity = activity;
        this.keyword = keyword;
        this.listener = listener;
    }

    private List fetchApps() {
        String str = ApiUrls.RELATE_APPS_URL;
        HashMap params = new HashMap();
        String id;
        // Without a keyword the id parameter is left out and only the paging parameters are sent.
        if (this.keyword != null) {
            id = this.keyword;
            params.put("id", id);
        }
        params.put("start", "0");
        // Requests items from index 0 with a count of 8.
        params.put("count", "8");
        StringBuffer url = new StringBuffer(str).append(ApiUrls.OS_PARAM);
        str = HttpUtils.getString(this.activity, url.toString(), params);
        // An exception escaping here gives null, which onPostExecute treats as nothing to report.
        try {
            id = str;
            return parseApps(id);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private List parseApps(String str) {
        Object item;
        List apps;
        Object app;
        try {
            JSONObject root = new JSONObject(str);
            // A reply without a data key returns null rather than an empty list.
            if (root.has("data")) {
                apps = new ArrayList();
                str = "data";
                JSONArray array = root.optJSONArray(str);
                // optJSONArray returns null when data is not an array; length() then throws and
                // the outer catch returns null.
                for (int i = 0; i < array.length(); i++) {
                    app = new GameApp();
                    item = array.getJSONObject(i);
                    str = "id";
                    // Each field is set only when its key is present, so missing keys keep the
                    // GameApp defaults. getLong on a non-numeric size throws and fails the whole
                    // parse.
                    if (((JSONObject) item).has(str))
                        ((GameApp) app).setGameId(((JSONObject) item).getString("id"));
                    if (((JSONObject) item).has("apkid"))
                        ((GameApp) app).setPackageName(((JSONObject) item).getString("apkid"));
                    if (((JSONObject) item).has("name"))
                        ((GameApp) app).setName(((JSONObject) item).getString("name"));
                    if (((JSONObject) item).has("logo_url"))
                        ((GameApp) app).setLogoUrl(((JSONObject) item).getString("logo_url"));
                    if (((JSONObject) item).has("down_url"))
                        ((GameApp) app).setDownloadUrl(((JSONObject) item).getString("down_url"));
                    str = "size";
                    if (((JSONObject) item).has(str))
                        ((GameApp) app).setTotalSize(((JSONObject) item).getLong("size"));
                    // merge the state of locally known and downloading games
                    item = this.activity.getLocalGames();
                    // contains and indexOf match a parsed app against list entries through
                    // GameApp's equals.
                    if (item != null) {
                        List featured = ((GameListsEntity) item).featuredList;
                        List hot = ((GameListsEntity) item).hotList;
                        // An app found in both featuredList and hotList gets status -2 plus the
                        // version, type and update text of the hot entry. Found only in
                        // featuredList, it gets status 8, is flagged local and is added at once,
                        // which skips the download merge.
                        if ((featured != null) && (featured.contains(app))) {
                            GameApp localGame;
                            if ((hot != null) && (hot.contains(app))) {
                                localGame = (GameApp) hot.get(hot.indexOf(app));
                                ((GameApp) app).setStatus(-2);
                                ((GameApp) app).setVersionCode(localGame.getVersionCode());
                                ((GameApp) app).setVersionName(localGame.getVersionName());
                                ((GameApp) app).setGameType(localGame.getGameType());
                                ((GameApp) app).setUpdateWords(localGame.getUpdateWords());
                                ((GameApp) app).setVersionCode(localGame.getVersionCode());
                            } else {
                                ((GameApp) app).setStatus(8);
                                ((GameApp) app).setLocal(true);
                                apps.add(app);
                                continue;
                            }
                        }
                        // The download entry's status, save path, progress, type, URL and version
                        // details override anything set above. This merge sits inside the null
                        // check on local games, so it is skipped when getLocalGames returns null.
                        if ((this.activity.getDownLoadGames() != null) && (this.activity.getDownLoadGames().contains(app))) {
                            List downloads = this.activity.getDownLoadGames();
                            GameApp downloadGame = (GameApp) downloads.get(downloads.indexOf(app));
                            ((GameApp) app).setStatus(downloadGame.getStatus());
                            ((GameApp) app).setSavePath(downloadGame.getSavePath());
                            ((GameApp) app).setDownloadedSize(downloadGame.getDownloadedSize());
                            ((GameApp) app).setGameType(downloadGame.getGameType());
                            ((GameApp) app).setDownloadUrl(downloadGame.getDownloadUrl());
                            ((GameApp) app).setVersionCode(downloadGame.getVersionCode());
                            ((GameApp) app).setVersionName(downloadGame.getVersionName());
                            ((GameApp) app).setUpdateWords(downloadGame.getUpdateWords());
                        }
                    }
                    apps.add(app);
                }
            } else {
                apps = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            apps = null;
        }
        return apps;
    }
}
