/*
 * Turns a server response into a set of feature switches plus an edge-hiding time. parse rejects
 * empty text. parseConfig then checks errno, requires a data object and reads data.conf, turning
 * each 1/0 integer into a boolean through isEnabled.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrgameConfigEntity {

    /**
     * 是否启动新手引导
     */
    public boolean guide;

    /**
     * 是否启动女神记录
     */
    private boolean goddess;

    /**
     * 是否显示游戏工具条
     */
    private boolean gameShow;

    /**
     * 是否启用热门游戏
     */
    public boolean hotGame;

    /**
     * 是否启用提醒
     */
    public boolean clock;

    /**
     * 是否启用总动员
     */
    public boolean overall;

    public String  extra;

    /**
     * 隐藏边缘时间
     */
    private int     edgeTime;

    /**
     * Returns null for null or empty text without parsing any JSON.
     */
    public static CurrgameConfigEntity parse(String resultText) {
        return (TextUtils.isEmpty(resultText) ? null : parseConfig(resultText));
    }

    private static CurrgameConfigEntity parseConfig(String resultText) {
        CurrgameConfigEntity configVo = null;
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(resultText);
            // A missing errno reads as 0 through optInt, so only an explicit nonzero value rejects
            // the response.
            int errno = jsonObj.optInt("errno");
            if (errno != 0) {
                return null;
            }
            // Without a data key the result is null, even when errno is 0.
            if (jsonObj.has("data")) {
                 configVo= new CurrgameConfigEntity();
                JSONObject dataJson = jsonObj.getJSONObject("data");
                // When data exists but conf does not, an entity is still returned with every flag
                // false and edgeTime 0.
                if (dataJson.has("conf")) {
                    JSONObject infoJson = dataJson.getJSONObject("conf");
                    configVo.guide = isEnabled(infoJson.optInt("guide"));
                    configVo.goddess = isEnabled(infoJson.optInt("goddess"));
                    configVo.gameShow = isEnabled(infoJson.optInt("gameshow"));
                    configVo.hotGame = isEnabled(infoJson.optInt("hotgame"));
                    configVo.clock = isEnabled(infoJson.optInt("clock"));
                    configVo.overall = isEnabled(infoJson.optInt("overall"));
                    // Kept as the raw integer; a missing key gives 0.
                    configVo.edgeTime = infoJson.optInt("edgetime");
                }
            } else {
                configVo = null;
            }
        } catch (JSONException e) {
            Log.e("CurrgameConfigEntity", "parse json error.", e);
        }

        return configVo;
    }

    /**
     * Only exactly 1 counts as enabled, so 0, 2 or a missing key (read as 0) all give false.
     */
    private static boolean isEnabled(int value) {
        return (1 == value ? true : false);
    }
}
