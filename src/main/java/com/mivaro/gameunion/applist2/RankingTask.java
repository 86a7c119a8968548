/*
 * Loads the personalised ranking lists in the background and reports them to a RankingCallback on
 * the UI thread. loadRankings fetches the ranking URL with no parameters through the host
 * fragment's activity and checks "errno". It then builds one NamedList per "data" element from its
 * "rankname" and "ranklist". Each ranked app is parsed into a GameApp and merged with the host's
 * local and downloaded game lists. A non-zero error code or any JSON error yields null, which
 * onPostExecute turns into onFailure; otherwise the list, possibly empty, goes to onSuccess.
 */
package com.mivaro.gameunion.applist2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.NamedList;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行列表任务。
 * 
 */
public final class RankingTask extends AsyncTask {
 

    /**
     * Provides the activity used for the request and the local and download lists read during
     * merging; loadRankings accesses it from the background thread.
     */
    private BaseAppDownLoadFragment host;
    
    /**
     * Must be non-null, since onPostExecute calls it for both outcomes.
     */
    private RankingCallback callback;

    /**
     * 构造函数。访问排行列表。
     * 
     * @param host
     *            所属页面
     * @param callback
     *            回调
     */
    public RankingTask(BaseAppDownLoadFragment host,  RankingCallback callback) {
        super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadRankings();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This is an unchecked cast of the value loadRankings returned; null is the only failure
        // signal.
        List<NamedList> rankings = (List<NamedList>) result;
        if (rankings != null) {
            callback.onSuccess(rankings);
        } else {
            callback.onFailure();
        }
        super.onPostExecute(rankings);
    }

    /**
     * 异步加载排行列表，在后台线程运行。
     * 
     * @return 排行列表
     */
    private List<NamedList> loadRankings() {
        String url = ApiUrls.PERSONALITY_RANK_URL;
        // This request blocks and sends no query parameters; it runs from doInBackground.
        String response = HttpUtils.getString(host.getActivity(), url, null);

        List<NamedList> rankings = null;

        try {
            // The list is allocated before parsing, so a successful response without a data array
            // still yields an empty, non-null list.
            rankings = new ArrayList<NamedList>();
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "errno" is missing, so a response without that key is parsed as
            // a success.
            if(jsonObject.optInt("errno") == 0){
            	//正确的结果
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        NamedList namedList = new NamedList();
                        // A missing "rankname" gives an empty name, because optString returns an
                        // empty string.
                        namedList.name = dataArray.getJSONObject(i)
                                .optString("rankname");
                        JSONArray appListObject = dataArray.getJSONObject(i)
                                .optJSONArray("ranklist");
                        // Without a "ranklist" array the ranking is still added, but its items are
                        // never assigned.
                        if (appListObject != null) {
                            List<GameApp> gameAppList = new ArrayList<GameApp>();
                            // Any element that is not a JSON object makes getJSONObject throw,
                            // which discards every ranking, not just this one.
                            for (int j = 0; j < appListObject.length(); j++) {
                                GameApp gameApp = new GameApp();
                                // logo_url is set unconditionally and is empty when absent; the
                                // remaining fields keep their defaults unless their key exists.
                                gameApp.setLogoUrl(appListObject
                                        .getJSONObject(j).optString("logo_url"));
                                if (appListObject.getJSONObject(j).has("name")) {
                                    gameApp.setName(appListObject
                                            .getJSONObject(j).optString("name"));
                                }
                                if (appListObject.getJSONObject(j).has("rating")) {
                                    gameApp.setRating(appListObject
                                            .getJSONObject(j)
                                            .optString("rating"));
                                }
                                if (appListObject.getJSONObject(j).has("size")) {
                                    gameApp.setTotalSize(appListObject
                                            .getJSONObject(j).optLong("size"));
                                }
                                if (appListObject.getJSONObject(j).has("down_url")) {
                                    gameApp.setDownloadUrl(appListObject
                                            .getJSONObject(j).optString(
                                                    "down_url"));
                                }
                                if (appListObject.getJSONObject(j).has("download_times")) {
                                    gameApp.setDownloadTimes(appListObject
                                            .getJSONObject(j).optString(
                                                    "download_times"));
                                }

                                if (appListObject.getJSONObject(j).has("apkid")) {
                                    gameApp.setPackageName(appListObject
                                            .getJSONObject(j).optString("apkid"));
                                }
                                if (appListObject.getJSONObject(j).has("baike_name")) {
                                    gameApp.setBaikeName(appListObject
                                            .getJSONObject(j).optString(
                                                    "baike_name"));
                                }
                                if (appListObject.getJSONObject(j).has("id")) {
                                    gameApp.setGameId(appListObject.getJSONObject(j)
                                            .optString("id"));
                                }
                                // Unlike the app-list parse, ranking entries also carry
                                // single_word and brief.
                                if (appListObject.getJSONObject(j).has("single_word")) {
                                    gameApp.setSingleWord(appListObject
                                            .getJSONObject(j).optString(
                                                    "single_word"));
                                }
                                if (appListObject.getJSONObject(j).has("brief")) {
                                    gameApp.setBrief(appListObject.getJSONObject(
                                            j).optString("brief"));
                                }
                                // 本地游戏信息
                                GameListsEntity localGameListsEntity = host
                                        .getLocalGames();
                                // When the host has no local games, the app skips all merging and
                                // is added as parsed.
                                if (localGameListsEntity != null) {

                                    List<GameApp> ygFeaturedList = localGameListsEntity.featuredList;
                                    List<GameApp> ygHotList = localGameListsEntity.hotList;

                                    // 将TYPEJOSN数据和已下载列表合并
                                    GameApp localGame = new GameApp();
                                    // Featured but not hot: the app gets status 8 and the local
                                    // flag, is added at once, and the continue skips the download
                                    // merge. Featured and hot: the hot-list entry supplies logo,
                                    // end state, download times, rating and update size, and the
                                    // status becomes -2.
                                    if (ygFeaturedList != null
                                            && ygFeaturedList.contains(gameApp)) {
                                        if (ygHotList != null
                                                && ygHotList.contains(gameApp)) {
                                            localGame = ygHotList.get(ygHotList
                                                    .indexOf(gameApp));
                                            gameApp.setStatus(-2);
                                            gameApp.setLocalLogo(localGame
                                                    .getLocalLogo());
                                            gameApp.setEndState(localGame
                                                    .getEndState());
                                            gameApp.setDownloadTimes(localGame
                                                    .getDownloadTimes());
                                            gameApp.setRating(localGame
                                                    .getRating());
                                            gameApp.setUpdateSize(localGame
                                                    .getUpdateSize());
                                        } else {
                                            gameApp.setStatus(8);
                                            gameApp.setLocal(true);
                                            gameAppList.add(gameApp);
                                            continue;
                                        }
                                    }

                                    // The matching entry is found through GameApp equality, so the
                                    // first equal item in the download list is used.
                                    if (host.getDownLoadGames() != null
                                            && host.getDownLoadGames().contains(gameApp)) {
                                        List<GameApp> downLoadGames = host
                                                .getDownLoadGames();
                                        GameApp game = downLoadGames
                                                .get(downLoadGames
                                                        .indexOf(gameApp));
                                       
                                        String packageName2 = game.getPackageName();
                                        String packageName = localGame.getPackageName();
                                        // The download entry's values win whenever either package
                                        // name is empty or the two names are equal. With two
                                        // different non-empty names, the app keeps the values set
                                        // earlier.
                                        if (localGame == null || game == null
                                                || TextUtils.isEmpty(packageName2) || TextUtils.isEmpty(packageName)
                                                || packageName2.equals(packageName)) {
                                            gameApp.setStatus(game.getStatus());
                                            gameApp.setDiffSize(game.getDiffSize());
                                            gameApp.setGift(game.getGift());
                                            gameApp.setDownloadTimes(game
                                                    .getDownloadTimes());
                                            gameApp.setDownloadUrl(game.getDownloadUrl());
                                            gameApp.setLocalLogo(game
                                                    .getLocalLogo());
                                            gameApp.setEndState(game.getEndState());
                                            gameApp.setRating(game.getRating());
                                        }
                                    }
                                }
                                // Added for every app not already added by the featured-only
                                // branch.
                                gameAppList.add(gameApp);
                            }
                            namedList.items = gameAppList;
                        }
                        // Every data element becomes a ranking, even one with an empty name or no
                        // list.
                        rankings.add(namedList);
                    }
                }
            }else {
				//错误的结果
				rankings = null;
			}
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response discards the rankings already built, so the callback gets
            // onFailure instead of a partial list.
            rankings = null;
        }
        return rankings;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    
  
}
