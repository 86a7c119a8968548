/*
 * Loads a topic's details and app list in the background for a download-capable activity and
 * passes the result to a TopicCallback. onPreExecute calls onStart on the UI thread, and
 * doInBackground requests the topic by id and parses it. onPostExecute always calls onSuccess,
 * passing null when the request or parse failed or the response lacked the app list. Parsed apps
 * are merged with the activity's local and downloaded game lists before the entity is returned.
 */
package com.mivaro.gameunion.topic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameDetailEntity;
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
 * 专辑详情应用列表任务。
 * 
 */
public final class TopicDetailTask extends AsyncTask {
    /**
     * Supplies the request context and the local and download game lists; parseResponse reads it
     * from the background thread.
     */
    private BaseAppDownLoadFragmentActivity activity;
    /**
     * Receives onStart before the request and onSuccess after it; there is no failure callback, so
     * onSuccess must handle null.
     */
    private TopicCallback callback;
    // 专辑ID
    private String topicId;
    
    /**
     * 构造函数。访问服务器，返回专辑详情应用列表。
     * @param topicId
     *            专辑ID
     */
    public TopicDetailTask(TopicCallback callback, String topicId, BaseAppDownLoadFragmentActivity activity) {
        super();
        this.topicId = topicId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so onStart always precedes onSuccess.
        callback.onStart();
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return loadAppList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        GameDetailEntity detailEntity = (GameDetailEntity) result;
        // onSuccess is called even when detailEntity is null; callers can detect failure only by
        // that null.
        super.onPostExecute(detailEntity);
        callback.onSuccess(detailEntity);
    }

    /** 异步加载应用列表，在后台线程运行 */
    private GameDetailEntity loadAppList() {
        String url = ApiUrls.TOPIC_APP_LIST_URL;
        Map<String, String> paramMap = new HashMap<String, String>();
        // The id is sent as given, and a null topicId is still put into the map.
        paramMap.put("id", topicId);

        // This call blocks on the network; it runs from doInBackground.
        String response = HttpUtils.getString(activity, url, paramMap);
        return parseResponse(response);
    }
    
    /**
     * 解析专辑详情及应用列表。
     * 
     * @param response
     *            服务器返回值
     * @return 专辑详情
     */
    private GameDetailEntity parseResponse(String response) {
        try {
            // Any JSONException, including a "data" or "apps" value that is not an object, ends in
            // the null return at the bottom.
            JSONObject jsonObject = new JSONObject(response);

            // Without "data" no entity is built and null is returned.
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                GameDetailEntity entity = new GameDetailEntity();
                // Each present key is copied into the entity field assigned beside it, for example
                // "editor" into imageUrl and "brief" into url; absent keys leave the field unset.
                if (data.has("title")) {
                    entity.title = data.optString("title");
                }
                if (data.has("editor")) {
                    entity.imageUrl = data.optString("editor");

                }
                if (data.has("create_time")) {
                    entity.description = data.optString("create_time");
                }
                if (data.has("logo")) {
                    entity.subtitle = data.optString("logo");
                }
                if (data.has("banner")) {
                    entity.iconUrl = data.optString("banner");
                }
                if (data.has("brief")) {
                    entity.url = data.optString("brief");
                }
                data.has("");

                // The entity is returned only when data.apps.list exists; otherwise the header
                // fields parsed above are dropped and null is returned.
                if (data.has("apps")) {
                    JSONObject appList = data.getJSONObject("apps");
                    if (appList.has("list")) {
                        JSONArray jsonArrayList = appList.getJSONArray("list");

                        List<GameApp> items = new ArrayList<GameApp>();
                        for (int i = 0; i < jsonArrayList.length(); i++) {
                            GameApp app = new GameApp();
                            JSONObject object = jsonArrayList.getJSONObject(i);
                            // apkid is read with getString, unlike the optString calls for the
                            // other keys.
                            if (object.has("apkid")) {
                                app.setPackageName(object.getString("apkid"));
                            }
                            if (object.has("down_url")) {
                                app.setDownloadUrl(object.optString("down_url"));
                            }
                            if (object.has("name")) {
                                app.setName(object.optString("name"));
                            }
                            if (object.has("rating")) {
                                app.setRating(object.optString("rating"));
                            }
                            if (object.has("size")) {
                                app.setTotalSize(object.optLong("size"));
                            }
                            if (object.has("logo_url")) {
                                app.setLogoUrl(object.optString("logo_url"));
                            }
                            if (object.has("editorsays")) {
                                app.setEditorSays(object.optString("editorsays"));
                            }
                            if (object.has("download_times")) {
                                app.setDownloadTimes(object
                                        .optString("download_times"));
                            }

                            // 本地游戏信息；为空时不加入列表
                            GameListsEntity localGameListsEntity = activity.getLocalGames();
                            // When the activity has no local games, the resulting items list is
                            // empty, but the entity is still returned.
                            if (localGameListsEntity != null) {
                                List<GameApp> ygFeaturedList = localGameListsEntity.featuredList;
                                List<GameApp> ygHotList = localGameListsEntity.hotList;

                                // 将TYPEJOSN数据和已下载列表合并
                                GameApp localGame = new GameApp();
                                // Featured but not hot: the app gets status 8 and the local flag,
                                // is added, and skips the download merge. Featured and hot:
                                // display fields are copied from the hot-list entry and the status
                                // becomes -2.
                                if (ygFeaturedList != null
                                        && ygFeaturedList.contains(app)) {
                                    if (ygHotList != null
                                            && ygHotList.contains(app)) {
                                        localGame = ygHotList.get(ygHotList
                                                .indexOf(app));
                                        app.setStatus(-2);
                                        app.setLocalLogo(localGame
                                                .getLocalLogo());
                                        app.setEndState(localGame
                                                .getEndState());
                                        app.setDownloadTimes(localGame
                                                .getDownloadTimes());
                                        app.setRating(localGame
                                                .getRating());
                                        app.setUpdateSize(localGame
                                                .getUpdateSize());
                                    } else {
                                        app.setStatus(8);
                                        app.setLocal(true);
                                        items.add(app);
                                        continue;
                                    }
                                }

                                // The first download entry equal to app supplies status, diff
                                // size, gift, download times, URL, logo, end state and rating,
                                // provided either package name is empty or both names match.
                                if (activity.getDownLoadGames() != null
                                        && activity.getDownLoadGames().contains(app)) {
                                    List<GameApp> downLoadGames = activity
                                            .getDownLoadGames();
                                    GameApp game = downLoadGames.get(downLoadGames.indexOf(app));
                                   
                                    String packageName2 = game.getPackageName();
                                    String packageName = localGame.getPackageName();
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

                                // Reached for each app that did not take the featured-only
                                // continue.
                                items.add(app);
                            }
                        }
                        // Assigned even when the list array is empty, which gives a non-null
                        // entity with no items.
                        entity.items = items;
                        return entity;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    
}
