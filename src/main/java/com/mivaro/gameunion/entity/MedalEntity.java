/*
 * Holds one medal with its icon, title, description, game count and list of GameApp games.
 * parseMedalList reads data.medal_list from a server reply and builds one MedalEntity per element,
 * filling its games from the nested games array.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MedalEntity {
    public String iconUrl;// 勋章的大ICON

    public String title;// 标题

    public String word;// 描述

    /**
     * Kept as the raw gamenum string, not parsed to a number.
     */
    public String count;// 游戏个数

    public List games; // 游戏列表

    /**
     * Never returns null. Empty input, or a reply without medal_list, gives an empty list. A
     * JSONException, such as a missing data object or a medal without a games array, stops parsing
     * and returns the medals added before it.
     */
    public static List parseMedalList(String result) {
        ArrayList dataList = new ArrayList();
        // 不为空解析数据
        if (TextUtils.isEmpty(result)) {
            return dataList;
        }
        try {
            // getJSONObject throws when data is missing, so the catch runs with dataList still
            // empty.
            JSONObject json = new JSONObject(result).getJSONObject("data");
            if (json.has("medal_list")) {
                JSONArray data = json.getJSONArray("medal_list");
                if (data != null) {
                    int len = data.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject img = (JSONObject) data.get(i);
                        MedalEntity entity = new MedalEntity();
                        entity.iconUrl = img.optString("big_icon");
                        entity.title = img.optString("title");
                        entity.word = img.optString("word");
                        entity.count = img.optString("gamenum");

                        // getJSONArray throws when games is missing, so that medal and all later
                        // ones are dropped while earlier ones stay in dataList.
                        JSONArray gameArray = img.getJSONArray("games");
                        List gameList = new ArrayList();
                        for (int j = 0; j < gameArray.length(); j++) {
                            JSONObject gameJson = (JSONObject) gameArray
                                    .getJSONObject(j);

                            // Each game maps soft_id, pname, soft_name, baike_name, logo_url,
                            // download_url and download_times onto a GameApp; a missing key gives
                            // an empty string.
                            GameApp app = new GameApp();
                            app.setGameId(gameJson.optString("soft_id"));
                            app.setPackageName(gameJson.optString("pname"));
                            app.setName(gameJson.optString("soft_name"));
                            app.setBaikeName(gameJson.optString("baike_name"));
                            app.setLogoUrl(gameJson.optString("logo_url"));
                            app.setDownloadUrl(gameJson.optString("download_url"));
                            app.setDownloadTimes(gameJson.optString("download_times"));

                            gameList.add(app);
                        }
                        entity.games = gameList;

                        dataList.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }
}
