package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.StringTripleEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索接口返回数据的解析.
 * 热词: {"errno":0,"data":[{"word","soft_id","logo"}]};
 * 联想词: {"errno":0,"data":["词", ...]};
 * 搜索结果: {"errno":0,"errmsg","total","tip","extra","data":[游戏...]}.
 */
public final class SearchParser {

    private SearchParser() {
    }

    private static JSONObject root(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** 热词列表: id = 热词, name = 游戏 id(有则直接打开详情), value = 图标 */
    public static List parseAppList(String json) {
        JSONObject root = root(json);
        if (root == null || root.optInt("errno", -1) != 0) {
            return null;
        }
        JSONArray array = root.optJSONArray("data");
        List list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.optString("word"))) {
                continue;
            }
            StringTripleEntity entity = new StringTripleEntity();
            entity.id = item.optString("word");
            entity.name = item.optString("soft_id", "0");
            entity.value = item.optString("logo");
            list.add(entity);
        }
        return list;
    }

    /** 联想关键词(字符串列表) */
    public static List parseSuggestions(String json) {
        JSONObject root = root(json);
        if (root == null || root.optInt("errno", -1) != 0) {
            return null;
        }
        JSONArray array = root.optJSONArray("data");
        List list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            String word = array.optString(i);
            if (!TextUtils.isEmpty(word)) {
                list.add(word);
            }
        }
        return list;
    }

    public static int parseTotal(String json) {
        JSONObject root = root(json);
        return root == null ? 0 : root.optInt("total", 0);
    }

    public static int parseStatus(String json) {
        JSONObject root = root(json);
        return root == null ? -1 : root.optInt("errno", -1);
    }

    public static String parseMessage(String json) {
        JSONObject root = root(json);
        return root == null ? null : root.optString("errmsg");
    }

    public static String parseTip(String json) {
        JSONObject root = root(json);
        return root == null ? null : root.optString("tip");
    }

    public static String parseExtra(String json) {
        JSONObject root = root(json);
        return root == null ? null : root.optString("extra");
    }

    /** 搜索结果中的游戏, 并合并本地安装和下载状态 */
    public static List parseApps(String json, BaseAppDownLoadFragmentActivity activity) {
        JSONObject root = root(json);
        if (root == null) {
            return null;
        }
        JSONArray array = root.optJSONArray("data");
        if (array == null) {
            return null;
        }
        List apps = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            GameApp app = new GameApp();
            app.setGameId(item.optString("id"));
            app.setPackageName(item.optString("apkid"));
            app.setName(item.optString("name"));
            app.setLogoUrl(item.optString("logo_url"));
            app.setDownloadUrl(item.optString("down_url"));
            app.setTotalSize(item.optLong("size"));
            app.setRating(item.optString("rating", "0"));
            app.setDownloadTimes(item.optString("download_times"));
            app.setBrief(item.optString("brief"));
            app.setScore(item.optString("score"));
            app.setImageUrls(item.optString("screenshots"));
            app.setFirstCharge(item.optString("first_charge"));
            app.setOnlyWifiDown(item.optString("only_wifi_down"));
            app.setOnlyWifiOpen(item.optString("only_wifi_open"));
            app.setOnlyWifiOpenText(item.optString("only_wifi_open_text"));
            app.setOpenRemind(item.optString("open_remind"));
            app.setStatus(-1);
            mergeLocalState(activity, app);
            apps.add(app);
        }
        return apps;
    }

    // 已安装: 8, 有更新: -2; 在下载列表中: 取下载状态
    private static void mergeLocalState(BaseAppDownLoadFragmentActivity activity, GameApp app) {
        GameListsEntity local = activity.getLocalGames();
        if (local != null && local.featuredList != null && local.featuredList.contains(app)) {
            if (local.hotList != null && local.hotList.contains(app)) {
                GameApp localGame = (GameApp) local.hotList.get(local.hotList.indexOf(app));
                app.setStatus(-2);
                app.setVersionCode(localGame.getVersionCode());
                app.setVersionName(localGame.getVersionName());
                app.setGameType(localGame.getGameType());
                app.setUpdateWords(localGame.getUpdateWords());
            } else {
                app.setStatus(8);
                app.setLocal(true);
                return;
            }
        }
        List downloads = activity.getDownLoadGames();
        if (downloads != null && downloads.contains(app)) {
            GameApp downloadGame = (GameApp) downloads.get(downloads.indexOf(app));
            app.setStatus(downloadGame.getStatus());
            app.setSavePath(downloadGame.getSavePath());
            app.setDownloadedSize(downloadGame.getDownloadedSize());
            app.setGameType(downloadGame.getGameType());
            app.setDownloadUrl(downloadGame.getDownloadUrl());
        }
    }
}
