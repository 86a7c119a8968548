/*
 * Fetches one page of a user's play track in the background and delivers the games to a
 * PlaytrackCallback on the UI thread. The request sends qid, start and count. The reply's data
 * object holds an end_state and a playtrack_list array, and each array entry becomes a GameApp.
 * Every GameApp is merged with the hosting activity's local featured and hot lists and its
 * downloads, by the same rules as the corp game list loader. A null list goes to onEmpty, and any
 * other list, even an empty one, goes to onLoaded.
 */
package com.mivaro.gameunion.playtrack;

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

public final class PlaytrackLoader extends AsyncTask {

    /**
     * Serves as the HTTP context and, during parsing, as the source of local games and downloads.
     */
    BaseAppDownLoadFragmentActivity activity;
    private String qid;
    private int start;
    private int count;
    private PlaytrackCallback listener;

    /**
     * Creates a loader for the play track of the given user.
     *
     * @param listener receives the loaded games or the empty result
     */
    public PlaytrackLoader(BaseAppDownLoadFragmentActivity activity, String qid,
                           int start, int count, PlaytrackCallback listener) {
        this.activity = activity;
        this.start = start;
        this.count = count;
        this.listener = listener;
        this.qid = qid;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadPlaytracks();
    }

    private List loadPlaytracks() {
        List<GameApp> list = null;
        String url = ApiUrls.PLAY_TRACK_URL;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("qid", qid);
        param.put("start", String.valueOf(start));
        param.put("count", String.valueOf(count));
        // A JSONException while parsing is printed and leaves list null, so the callback later
        // gets onEmpty.
        String result = HttpUtils.getString(activity, url, param);
        try {
            list = parsePlaytracks(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<GameApp> parsePlaytracks(String result) throws JSONException {
        List<GameApp> games = null;
        List<GameApp> list = new ArrayList<GameApp>();
        JSONObject json = new JSONObject(result);
        // A reply without data yields null, and getJSONObject throws when data is not an object,
        // which also ends in null. With data but no playtrack_list, the result is an empty list
        // rather than null.
        if (json.has("data")) {
            JSONObject arrObj = json.getJSONObject("data");
            String endState = null;
            // Unlike the corp game list, end_state is read inside data. It is copied onto every
            // record unless a matching download entry replaces it.
            if (arrObj.has("end_state")) {
                endState = arrObj.optString("end_state");
            }
            if (arrObj.has("playtrack_list")) {
                JSONArray arr = arrObj.getJSONArray("playtrack_list");
                for (int i = 0; i < arr.length(); i++) {
                    GameApp record = new GameApp();
                    if (arr.getJSONObject(i).has("logo_url")) {
                        record.setLogoUrl(arr.getJSONObject(i).optString("logo_url"));
                    }
                    if (arr.getJSONObject(i).has("name")) {
                        record.setName(arr
                                .getJSONObject(i).optString("name"));
                    }
                    if (arr.getJSONObject(i).has("rating")) {
                        record.setRating(arr
                                .getJSONObject(i).optString("rating"));
                    }
                    // The size comes from apk_sizes here, not from size.
                    if (arr.getJSONObject(i).has("apk_sizes")) {
                        record.setTotalSize(arr
                                .getJSONObject(i).optLong("apk_sizes"));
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
                        record.setPackageName(arr.getJSONObject(i).optString("apkid"));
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

                    GameListsEntity g = activity.getLocalGames();
                    if (g != null) {
                        List<GameApp> feaureList = g
                                .featuredList;
                        List<GameApp> hotList = g
                                .hotList;
                        // local stays this fresh GameApp unless a hot-list copy is found, and the
                        // download branch compares its icon URL with the download entry's.
                        GameApp local = new GameApp();

                        // Matching relies on List.contains and indexOf, and so on GameApp's
                        // equals. A game that is featured and hot gets status -2 with the version,
                        // local flag, rating and APK source from the hot copy. A game that is
                        // featured but not hot gets status 8, is marked local and is added at
                        // once, and the download merge is skipped for it.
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

                        // A game found in the activity's download list takes its status,
                        // downloaded size, end state, local flag, download URL, version and rating
                        // from that entry.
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
                                // For example, with a download icon of a.png and a local icon of
                                // b.png, the copy is skipped and the record keeps its server and
                                // hot-list values. An empty icon on either side lets the copy
                                // through.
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

                    // Records keep the order of playtrack_list, since each completed pass adds
                    // exactly one record, either here or in the featured-only branch.
                    list.add(record);
                }
            }
            games = list;
        }

        return games;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This runs on the UI thread, and the parsed list is handed over as it is.
        List<GameApp> list = (List<GameApp>) result;
        if (list != null) {
            listener.onLoaded(list);
        } else {
            listener.onEmpty();
        }
        super.onPostExecute(list);
    }
}
