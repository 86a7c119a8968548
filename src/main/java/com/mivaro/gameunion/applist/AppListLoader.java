/*
 * Fetches one page of a category's app list on a background thread and hands it to an
 * AppListCallback on the UI thread. The constructor fixes the paging window, two optional tags and
 * the callback. doInBackground calls fetchApps, which builds the request, downloads the body
 * through HttpUtils and passes it to parseApps. parseApps turns each JSON entry into a GameApp and
 * merges in state from the hosting activity's local game lists and download queue, which it reads
 * while the task runs. onPostExecute calls onLoaded for any list, even an empty one, and onError
 * for null.
 */
package com.mivaro.gameunion.applist;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类应用列表加载类
 * 
 */
public final class AppListLoader extends AsyncTask {
    /** 回调函数 */
    private AppListCallback callback;
    /** 上下文 */
    BaseAppDownLoadFragmentActivity activity;
    /** 起始位置 */
    private int start;
    /** 数量 */
    private int count;
    /**
     * Optional filters sent as tag1 and tag2; a null or empty value leaves the parameter out of
     * the request.
     */
    private String firstTag;
    private String secondTag;

    /**
     * Only stores its arguments; nothing is fetched until the task is executed. The activity
     * serves both as the HTTP context and as the source of local and queued games during parsing.
     */
    public AppListLoader(BaseAppDownLoadFragmentActivity activity,
            int start, int count, String tag1, String tag2, AppListCallback callback) {
        this.activity = activity;
        this.start = start;
        this.count = count;
        this.firstTag = tag1;
        this.secondTag = tag2;
        this.callback = callback;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Object doInBackground(Object[] arg0) {
        // Runs on the worker thread; the returned list, or null, is what the framework passes to
        // onPostExecute.
        return fetchApps();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        // Null means the reply lacked a data object or failed to parse; a present but empty list
        // still counts as loaded.
        if (list != null) {
            callback.onLoaded(list);
        } else {
            callback.onError();
        }

        super.onPostExecute(list);
    }

    private List fetchApps() {
        String url = ApiUrls.CATEGORY_APP_LIST_URL;
        Map<String, String> params = new HashMap<String, String>();
        // TextUtils.isEmpty treats null and "" alike, so an unset tag is omitted rather than sent
        // empty.
        if (!TextUtils.isEmpty(firstTag)) {
            params.put("tag1", firstTag);
        }
        if (!TextUtils.isEmpty(secondTag)) {
            params.put("tag2", secondTag);
        }
        // Paging values are always sent; for start 40 and count 20 the map holds start "40" and
        // count "20".
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        String str = HttpUtils.getString(activity, url, params);
        List result = null;
        // A JSONException is logged and becomes a null result, which onPostExecute reports through
        // onError; other exceptions are not caught here.
        try {
            result = parseApps(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private List parseApps(String string) throws JSONException {
        // 定义列表
        List result = null;
        // result stays null unless a data object is found, which separates a malformed reply from
        // an empty one: data without apps or list yields an empty list, while a reply with no data
        // yields null.
        List apps = new ArrayList();
        // 使用json
        JSONObject jsonObj = new JSONObject(string);
        // 判断是否有data
        if (jsonObj.has("data")) {
            result = apps;
            jsonObj = jsonObj.getJSONObject("data");

            // 判断data下是否有apps
            if (jsonObj.has("apps")) {
                jsonObj = jsonObj.getJSONObject("apps");
                // end_state is copied onto every app of this page, so callers can read it from any
                // returned entry.
                String endState = null;
                // 判断是否有end_state
                if (jsonObj.has("end_state")) {
                    endState = jsonObj.optString("end_state");
                }

                if (jsonObj.has("list")) {
                    // 定义json数组
                    JSONArray jsonArray = jsonObj.getJSONArray("list");
                    // Each array element becomes one GameApp; fields missing from an element keep
                    // whatever value GameApp starts with.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // 创建游戏应用对象
                        GameApp app = new GameApp();

                        if (jsonArray.getJSONObject(i).has("logo_url")) {
                            app.setLogoUrl(jsonArray.getJSONObject(i)
                                    .optString("logo_url"));
                        }
                        if (jsonArray.getJSONObject(i).has("name")) {
                            app.setName(jsonArray.getJSONObject(i).optString("name"));
                        }
                        if (jsonArray.getJSONObject(i).has("rating")) {
                            app.setRating(jsonArray.getJSONObject(i)
                                    .optString("rating"));
                        }
                        if (jsonArray.getJSONObject(i).has("size")) {
                            app.setTotalSize(jsonArray.getJSONObject(i).optLong("size"));
                        }
                        if (jsonArray.getJSONObject(i).has("down_url")) {
                            app.setDownloadUrl(jsonArray.getJSONObject(i)
                                    .optString("down_url"));
                        }
                        if (jsonArray.getJSONObject(i).has("download_times")) {
                            app.setDownloadTimes(jsonArray.getJSONObject(i).optString(
                                    "download_times"));
                        }
                        if (jsonArray.getJSONObject(i).has("apkid")) {
                            app.setPackageName(jsonArray.getJSONObject(i).optString("apkid"));
                        }
                        if (jsonArray.getJSONObject(i).has("baike_name")) {
                            app.setBaikeName(jsonArray.getJSONObject(i).optString(
                                    "baike_name"));
                        }
                        if (jsonArray.getJSONObject(i).has("id")) {
                            app.setGameId(jsonArray.getJSONObject(i).optString("id"));
                        }

                        if (endState != null) {
                            app.setEndState(endState);
                        }

                        // Merges local state into the server entry; contains and indexOf use
                        // equals, so matching a server entry against a stored one depends on
                        // GameApp.equals.
                        GameListsEntity gameListsEntity = activity
                                .getLocalGames();
                        if (gameListsEntity != null) {
                            // 定义热门和精品两个list
                            List featuredList = gameListsEntity.featuredList;
                            List hotList = gameListsEntity.hotList;

                            // Stays a fresh object unless the app is both featured and hot, in
                            // which case it is replaced by the matching hot entry.
                            GameApp localGameApp = new GameApp();

                            // 判断是否在精品内
                            if (featuredList != null
                                    && featuredList.contains(app)) {
                                // 判断是否在热门列表内
                                if (hotList != null && hotList.contains(app)) {
                                    // 热门内
                                    localGameApp = (GameApp) hotList
                                            .get(hotList.indexOf(app));
                                    // Featured and also hot: takes version, local flag, downloaded
                                    // size and APK path from the hot entry, then falls through to
                                    // the download-queue check, which may overwrite them.
                                    app.setStatus(-2);
                                    app.setVersionCode(localGameApp.getVersionCode());
                                    app.setVersionName(localGameApp.getVersionName());

                                    app.setLocal(localGameApp.isLocal());
                                    app.setDownloadedSize(localGameApp.getDownloadedSize());
                                    app.setLocalApkSrc(localGameApp.getLocalApkSrc());
                                } else {
                                    // 精品内
                                    app.setStatus(8);
                                    // Featured but not hot: marked local with status 8 and added
                                    // here; continue skips the download-queue merge and the add at
                                    // the end of the loop, so the app is not added twice.
                                    app.setLocal(true);
                                    // 添加到列表中
                                    apps.add(app);
                                    continue;
                                }
                            }

                            // Apps found in the activity's download queue take their state from
                            // the queued entry.
                            if (activity
                                    .getDownLoadGames() != null
                                    && activity
                                            .getDownLoadGames().contains(app)) {

                                List downLoadGames = activity
                                        .getDownLoadGames();
                                // 获取当前在下载队列中的游戏应用实体
                                GameApp downloadGameApp = (GameApp) downLoadGames
                                        .get(downLoadGames.indexOf(app));

                                String sizeBeforePath = downloadGameApp.getSavePath();
                                String sizeForePath = localGameApp.getSavePath();

                                // The queued state is copied when either save path is empty or
                                // both paths match. When the queued entry and the hot entry point
                                // to different non-empty paths, the values set above are kept.
                                if (localGameApp == null || downloadGameApp == null
                                        || TextUtils.isEmpty(sizeBeforePath)
                                        || TextUtils.isEmpty(sizeForePath)
                                        || sizeBeforePath.equals(sizeForePath)) {
                                    app.setStatus(downloadGameApp.getStatus());
                                    app.setSavePath(downloadGameApp.getSavePath());
                                    app.setDownloadedSize(downloadGameApp.getDownloadedSize());

                                    app.setLocal(downloadGameApp.isLocal());
                                    app.setDownloadUrl(downloadGameApp.getDownloadUrl());

                                    app.setVersionCode(downloadGameApp.getVersionCode());
                                    app.setVersionName(downloadGameApp.getVersionName());
                                    app.setDownloadedSize(downloadGameApp.getDownloadedSize());
                                }
                                
                            }

                        }

                        // 添加到列表当中
                        apps.add(app);
                    }
                }
            }
        }
        // Returns null when there was no data object, otherwise the collected list.
        return result;
    }
}
