package com.mivaro.gameunion.floatdialog.hotgame;

import android.text.TextUtils;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析热门游戏json：data.apps.list[]{apkid,baike_name,logo_url,name,download_url}
 */
public final class HotGameParser {

    private HotGameParser() {
    }

    /** errno非0或内容无法解析时返回null */
    public static ArrayList<GameApp> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("errno") != 0) {
                return null;
            }
            ArrayList<GameApp> games = new ArrayList<GameApp>();
            JSONObject data = root.optJSONObject("data");
            JSONObject apps = data == null ? null : data.optJSONObject("apps");
            JSONArray list = apps == null ? null : apps.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jo = list.optJSONObject(i);
                    if (jo == null) {
                        continue;
                    }
                    GameApp game = new GameApp();
                    game.setPackageName(jo.optString("apkid"));
                    game.setBaikeName(jo.optString("baike_name"));
                    game.initDefaults();
                    game.setLogoUrl(jo.optString("logo_url"));
                    game.setName(jo.optString("name"));
                    game.setDownloadUrl(jo.optString("download_url"));
                    game.setUniqueKey(jo.optString("apkid") + "_" + 2);
                    games.add(game);
                }
            }
            return games;
        } catch (Exception e) {
            return null;
        }
    }
}
