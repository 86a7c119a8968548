/*
 * Fetches one page of the ranking app list on a background thread and hands the parsed page to an
 * AppListCallback on the UI thread. doInBackground calls loadApps, which builds the query, fetches
 * the response through the host fragment's activity and passes it to parseResponse. A JSON error
 * becomes a null result. parseResponse turns each "data" element into a GameApp, overlays status
 * and counters from the host's local and download lists, and caches the raw response when it is an
 * unfiltered first page. onPostExecute picks onSuccess or onFailure according to whether that
 * result is null.
 */
package com.mivaro.gameunion.applist2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.PagedListEntity;
import com.mivaro.gameunion.entity.ResultCodeEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListTask extends AsyncTask{

    
    /**
     * Receives the outcome in onPostExecute, which calls it for both outcomes, so it must be
     * non-null.
     */
    private AppListCallback callback;
    // 类型
    private String type;
    /**
     * Sent as the "start" parameter; only a value of 0 lets the response be cached.
     */
    private int startIndex;
    /**
     * Fixed at 20 by the constructor and sent as "count", so startIndex 40 sends start=40 and
     * count=20.
     */
    private int pageSize;
    /**
     * Supplies the activity used for the request and the cache, plus the local and downloaded game
     * lists used in merging; parseResponse reads it from the background thread.
     */
    BaseAppDownLoadFragment host;

    /**
     * 构造函数。访问应用列表。
     * 
     * @param host
     *            所属页面
     * @param startIndex
     *            起始位置
     * @param type
     *            类型
     * @param callback
     *            回调
     */
    public AppListTask(BaseAppDownLoadFragment host,int startIndex, String type, 
            AppListCallback callback) {
        super();
        this.host = host;
        this.startIndex = startIndex;
        this.pageSize = 20;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadApps();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result means the request or the parse failed in loadApps. A page whose "data" was
        // absent is still non-null and reaches onSuccess.
        PagedListEntity entity = (PagedListEntity)result;
        if (entity != null) {
            callback.onSuccess(entity);
        } else {
            callback.onFailure();
        }
        super.onPostExecute(entity);
    }

    /**
     * 异步加载应用列表，在后台线程运行。
     * 
     * @return 分页应用列表
     */
    private PagedListEntity loadApps() {
        String url = ApiUrls.RANK_URL;
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty type leaves the parameter out, so type "" sends only start and count.
        // The cache check in parseResponse tests type == null, so that page is never cached.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("start", String.valueOf(startIndex));
        params.put("count", String.valueOf(pageSize));
        // This call blocks on the network, which is why loadApps runs only from doInBackground.
        String response = HttpUtils.getString(host.getActivity(), url, params);
        PagedListEntity entity = null ;
        // A JSONException anywhere in parsing discards the whole page and leaves entity null,
        // which onPostExecute reports through onFailure.
        try {
             entity = parseResponse(response);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 解析分页应用列表。
     * 
     * @param response
     *            服务器返回值
     * @return 分页应用列表
     */
    private PagedListEntity parseResponse(String response) throws JSONException {
        PagedListEntity result = new PagedListEntity();
        List<GameApp> items = new ArrayList<GameApp>();
        List<GameApp> totalItems = new ArrayList<GameApp>();

        JSONObject jsonObject = new JSONObject(response);
        // The "end_state" value is stored as the page's count field; when the key is absent the
        // field keeps its default.
        if (jsonObject.has("end_state")) {
            result.count = jsonObject.optInt("end_state");
        }

        JSONArray dataArray = jsonObject.optJSONArray("data");
        if (dataArray != null) {
            // getJSONObject throws if an element is not an object, which aborts the whole parse
            // rather than skipping that one element.
            for (int i = 0; i < dataArray.length(); i++) {
                GameApp app = new GameApp();

                // logo_url is read unconditionally and optString yields an empty string when it is
                // missing; the other fields are set only when their key exists.
                app.setLogoUrl(dataArray.getJSONObject(i).optString(
                        "logo_url"));
                if (dataArray.getJSONObject(i).has("name")) {
                    app.setName(dataArray.getJSONObject(i).optString("name"));
                }
                if (dataArray.getJSONObject(i).has("rating")) {
                    app.setRating(dataArray.getJSONObject(i).optString(
                            "rating"));
                }
                if (dataArray.getJSONObject(i).has("size")) {
                    app.setTotalSize(dataArray.getJSONObject(i)
                            .optLong("size"));
                }
                if (dataArray.getJSONObject(i).has("down_url")) {
                    app.setDownloadUrl(dataArray.getJSONObject(i).optString(
                            "down_url"));
                }
                if (dataArray.getJSONObject(i).has("download_times")) {
                    app.setDownloadTimes(dataArray.getJSONObject(i)
                            .optString("download_times"));
                }

                if (dataArray.getJSONObject(i).has("apkid")) {
                    app.setPackageName(dataArray.getJSONObject(i)
                            .optString("apkid"));
                }
                if (dataArray.getJSONObject(i).has("baike_name")) {
                    app.setBaikeName(dataArray.getJSONObject(i).optString(
                            "baike_name"));
                }
                if (dataArray.getJSONObject(i).has("id")) {
                    app.setGameId(dataArray.getJSONObject(i).optString("id"));
                }
                if (dataArray.getJSONObject(i).has("week_pure")) {
                    app.setWeekPure(dataArray.getJSONObject(i).optString(
                            "week_pure"));
                }

                totalItems.add(app);

                // 本地游戏信息
                GameListsEntity localGameListsEntity = host.getLocalGames();
                // When the host has no local games, no merging happens and the app is added
                // exactly as parsed.
                if (localGameListsEntity != null) {
                    List<GameApp> ygFeaturedList = localGameListsEntity.featuredList;
                    List<GameApp> ygHotList = localGameListsEntity.hotList;

                    // 将TYPEJOSN数据和已下载列表合并
                    GameApp localGame = new GameApp();
                    // An app in the featured list but not in the hot list gets status 8 and the
                    // local flag, is added, and skips the download merge. An app in both lists
                    // takes logo, end state, download times, rating and update size from the
                    // hot-list entry and gets status -2. Otherwise localGame stays the fresh
                    // GameApp built just above.
                    if (ygFeaturedList != null
                            && ygFeaturedList.contains(app)) {
                        if (ygHotList != null && ygHotList.contains(app)) {
                            localGame = ygHotList.get(ygHotList
                                    .indexOf(app));
                            app.setStatus(-2);
                            app.setLocalLogo(localGame.getLocalLogo());
                            app.setEndState(localGame.getEndState());
                            app.setDownloadTimes(localGame
                                    .getDownloadTimes());
                            app.setRating(localGame.getRating());
                            app.setUpdateSize(localGame.getUpdateSize());
                        } else {
                            app.setStatus(8);
                            app.setLocal(true);
                            items.add(app);
                            continue;
                        }
                    }

                    // contains and indexOf rely on GameApp equality, so the first equal entry in
                    // the download list supplies the values.
                    if (host.getDownLoadGames() != null
                            && host.getDownLoadGames().contains(app)) {
                        List<GameApp> downLoadGames = host
                                .getDownLoadGames();
                        GameApp game = downLoadGames.get(downLoadGames.indexOf(app));
                       
                        String packageName2 = game.getPackageName();
                        String packageName = localGame.getPackageName();
                        // The download entry overrides the fields below when either package name
                        // is empty or the two names are equal. With two different non-empty names,
                        // the values from the hot-list step remain.
                        if (localGame == null || game == null
                                || TextUtils.isEmpty(packageName2) || TextUtils.isEmpty(packageName)
                                || packageName2.equals(packageName)) {
                            app.setStatus(game.getStatus());
                            app.setDiffSize(game.getDiffSize());
                            app.setGift(game.getGift());
                            app.setDownloadTimes(game
                                    .getDownloadTimes());
                            app.setDownloadUrl(game.getDownloadUrl());
                            app.setLocalLogo(game.getLocalLogo());
                            app.setEndState(game.getEndState());
                            app.setRating(game.getRating());
                        }
                    }
                }
                // Reached for every element the featured-only continue did not take, including
                // every element when the host has no local games.
                items.add(app);
            }
            // Assigned only when "data" is an array; otherwise the page is returned with items
            // never set.
            result.items = items;

            // 缓存到数据库
            if (!TextUtils.isEmpty(response) && type == null && startIndex == 0) {
                // Only an unfiltered first page is cached: the response is non-empty, type is null
                // and startIndex is 0. It is stored under code 3 with the raw response as its
                // message.
                ResultCodeEntity resultCodeEntity = new ResultCodeEntity();
                resultCodeEntity.code = 3;
                resultCodeEntity.message = response;
                TypeJsonDao.saveTypeJson(host.getActivity(), resultCodeEntity);
            }
        }
        return result;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    
  
}
