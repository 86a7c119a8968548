/*
 * Refreshes the gift-fetch state of the locally stored featured games from the server. It joins
 * their package names into one comma-separated request parameter and calls the gift-check
 * endpoint. It then reads "data.presult" as a list of "name=state" strings. For each entry it
 * posts a what=0 message through the activity's handler, which copies the state onto matching
 * adapter items, and it writes the same state to the local game database. JSON errors are printed
 * and the rest of the response is dropped.
 */
package com.mivaro.gameunion.activity.localgame;

import android.os.Message;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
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
 * 获取favorite游戏的接收状态
 *
 */
final class FetchServerStateTask implements Runnable {

    final LocalGameActivity activity;

    FetchServerStateTask(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GameListsEntity entity = LocalGameDao.getLocalGames(activity);
        List<GameApp> gameApps = entity.featuredList;
        if (gameApps != null) {
            // Builds "pkgA,pkgB," with a trailing comma after every name. An empty list leaves the
            // string empty, so the trim below is skipped and an empty "pnames" is sent.
            String pnames = "";
            for (int i = 0; i < gameApps.size(); i++) {
                GameApp gameApp = gameApps.get(i);
                pnames += gameApp.getPackageName() + ",";
            }
            // Drops the final comma, e.g. "a,b," becomes "a,b".
            if (pnames.length() > 0) {
                pnames = pnames.substring(0, pnames.length() - 1);
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("pnames", pnames);
            String result = HttpUtils.getString(activity,ApiUrls.GIFT_CHECK_NEW_URL,params);
            JSONObject jo = null;
            try {
                jo = new JSONObject(result);
                if (jo.has("data")) {
                    JSONObject data = jo.getJSONObject("data");
                    List<GameApp> updateStateList = new ArrayList<GameApp>();
                    if (data.has("presult")) {
                        JSONArray recommendList = data.getJSONArray("presult");
                        for (int j = 0; j < recommendList.length(); j++) {
                            String str = recommendList.getString(j);
                            // Each entry is expected as "package=state", e.g. "com.x.y=1" gives
                            // the name "com.x.y" and the state "1", which is parsed as an integer.
                            String pname = str.split("=")[0];
                            String state = str.split("=")[1];
                            GameApp item = new GameApp();
                            item.setPackageName(pname);
                            item.setGiftFetch(Integer.valueOf(state));
                            updateStateList.add(item);
                            // Each message carries the same list object, so it holds every entry
                            // parsed so far. LocalGameHandler case 0 re-applies all of them and
                            // refreshes the adapter.
                            Message updateMsg = new Message();
                            updateMsg.what = 0;
                            updateMsg.obj = updateStateList;
                            activity.handler.sendMessage(updateMsg);
                            // 更新数据库
                            LocalGameDao.updateGiftFetch(activity,pname, Integer.valueOf(state));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
