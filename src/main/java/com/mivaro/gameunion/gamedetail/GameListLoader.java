/*
 * Fetches a page of a corp's games in the background and delivers them to a GameListCallback on
 * the UI thread. The request carries corp, package name, a fixed type of 1, start, count and the
 * SDK version, and each entry of the reply's data array becomes a GameApp. Each GameApp is then
 * merged with state the hosting activity already holds: its local games, split into featured and
 * hot lists, and its downloads. A null list triggers onEmpty; it comes from missing or non-array
 * data or a JSON error. Any other list, including an empty one, triggers onLoaded.
 */
package com.mivaro.gameunion.gamedetail;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameListLoader extends AsyncTask {

    /**
     * Used both as the HTTP context and as the source of local and download state during parsing.
     */
    BaseAppDownLoadFragmentActivity activity;
    private String corp;
    private String pname;
    private int type;
    private int start;
    private int count;
    private GameListCallback listener;


    /**
     * Creates a loader for the games of a corp that reports to the given callback.
     */
    public GameListLoader(BaseAppDownLoadFragmentActivity context, String corp, String pname,
                          int start, int count, GameListCallback listener) {
        this.activity = context;
        this.corp = corp;
        this.pname = pname;
        this.type = 1;
        this.start = start;
        this.count = count;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadGames();
    }

    private List loadGames() {
        List<GameApp> list = null;
        String url = ApiUrls.APPS_BY_CORP_URL;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("corp", corp);
        param.put("type", String.valueOf(type));
        param.put("pname", pname);
        param.put("start", String.valueOf(start));
        param.put("count", String.valueOf(count));
        param.put("os", String.valueOf(ApiUrls.SDK_VERSION));
        // A JSONException from parsing is printed and leaves list null, which onPostExecute turns
        // into onEmpty.
        String result = HttpUtils.getString(activity, url, param);
        try {
            list = parseGames(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<GameApp> parseGames(String result) throws JSONException {
        List<GameApp> games = null;
        List<GameApp> list = new ArrayList<GameApp>();
        JSONObject json = new JSONObject(result);
        // end_state sits at the top level of the reply and is copied onto every record, though a
        // matching download entry may later replace it.
        String endState = null;
        if (json.has("end_state")) {
            endState = json.optString("end_state");
        }
        if (json.has("data")) {
            // optJSONArray yields null when data is not an array, so games stays null and the
            // caller gets onEmpty. An empty array gives an empty list instead.
            JSONArray arr = json.optJSONArray("data");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    GameApp record = new GameApp();

                    if (arr.getJSONObject(i).has("logo_url")) {
                        record.setLogoUrl(
                                arr.getJSONObject(i).optString("logo_url"));
                    }
                    if (arr.getJSONObject(i).has("name")) {
                        record.setName(arr
                                .getJSONObject(i).optString("name"));
                    }
                    if (arr.getJSONObject(i).has("rating")) {
                        record.setRating(arr
                                .getJSONObject(i).optString("rating"));
                    }
                    if (arr.getJSONObject(i).has("size")) {
                        record.setTotalSize(arr
                                .getJSONObject(i).optLong("size"));
                    }
                    if (arr.getJSONObject(i).has("down_url")) {
                        record.setDownloadUrl(arr
                                .getJSONObject(i).optString("down_url"));
                    }
                    if (arr.getJSONObject(i).has("download_times")) {
                        record.setDownloadTimes(arr
                                .getJSONObject(i).optString("download_times"));
                    }
                    if (arr.getJSONObject(i).has("apkid")) {
                        record.setPackageName(
                                arr.getJSONObject(i).optString("apkid"));
                    }
                    if (arr.getJSONObject(i).has("baike_name")) {
                        record.setBaikeName(arr
                                .getJSONObject(i).optString("baike_name"));
                    }
                    if (arr.getJSONObject(i).has("id")) {
                        record.setGameId(arr
                                .getJSONObject(i).optString("id"));
                    }

                    if (endState != null) {
                        record.setEndState(endState);
                    }
                    // merge the state of the locally known copies into the record
                    GameListsEntity g = activity
                            .getLocalGames();
                    if (g != null) {
                        List<GameApp> feaureList = g
                                .featuredList;
                        List<GameApp> hotList = g
                                .hotList;
                        // local stays this new GameApp unless a hot-list copy is found, and its
                        // icon URL is what the download branch later compares against.
                        GameApp local = new GameApp();

                        // Matching goes through List.contains and indexOf, so it depends on
                        // GameApp's equals. A featured game also found in hot takes status -2 plus
                        // the version, local flag, rating and APK source from the hot copy. A
                        // featured game missing from hot gets status 8, is marked local and is
                        // added at once, skipping the download merge.
                        if (feaureList != null
                                && feaureList.contains(record)) {
                            if (hotList != null
                                    && hotList.contains(record)) {
                                local = hotList.get(hotList
                                        .indexOf(record));

                                record.setStatus(-2);
                                record.setVersionName(local.getVersionName());
                                record.setVersionCode(local.getVersionCode());
                                record.setLocal(local.isLocal());

                                record.setRating(local.getRating());

                                record.setLocalApkSrc(local.getLocalApkSrc());

                            } else {
                                record.setStatus(7 + 1);
                                record.setLocal(true);
                                list.add(record);
                                continue;
                            }
                        }

                        // A game also in the activity's download list takes its status, downloaded
                        // size, end state, local flag, download URL, version and rating from that
                        // download entry.
                        if (activity
                                .getDownLoadGames() != null
                                && activity
                                .getDownLoadGames()
                                .contains(record)) {
                            List<GameApp> gameFroDown = activity
                                    .getDownLoadGames();
                            GameApp rec = gameFroDown
                                    .get(gameFroDown
                                            .indexOf(record));
                            String logo1 = rec.getIconUrl();
                            String logo2 = local.getIconUrl();
                            // copy the download state unless both logos are set and differ
                            if (local == null
                                    || rec == null
                                    || TextUtils.isEmpty(logo1)
                                    || TextUtils
                                    .isEmpty(logo2)
                                    || logo1.equals(logo2)) {
                                // For example, a download entry with an empty icon URL always
                                // passes. With icons a.png and b.png both set, the record keeps
                                // its server and hot-list values.
                                record.setStatus(rec.getStatus());

                                record.setDownloadedSize(rec.getDownloadedSize());
                                record.setEndState(rec.getEndState());

                                record.setLocal(rec.isLocal());
                                record.setDownloadUrl(rec.getDownloadUrl());
                                record.setVersionName(rec.getVersionName());
                                record.setVersionCode(rec.getVersionCode());
                                record.setRating(rec.getRating());
                            }
                        }
                    }
                    // Records keep the server's order, since each completed pass adds exactly one
                    // record, either here or in the featured-only branch.
                    list.add(record);
                }
                games = list;
            }
        }
        return games;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This runs on the UI thread, so both callbacks may touch views, and the list is passed on
        // as it is.
        List<GameApp> list = (List<GameApp>) result;
        if (list != null) {
            listener.onLoaded(list);
        } else {
            listener.onEmpty();
        }
        super.onPostExecute(list);
    }
}
