/*
 * Parses the medal summary, a total war-power number and an over-percent string, from
 * data.medal_info in a server reply.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MedalInfoEntity {
    public int warPowerAll;// 全网战力

    public String overPercent;

    /**
     * Always returns a non-null entity. Empty input, a missing data or medal_info, or bad JSON
     * leaves warPowerAll at 0 and overPercent null.
     */
    public static MedalInfoEntity parseMedalInfo(String result) {
        MedalInfoEntity entity = new MedalInfoEntity();

        // 不为空解析数据
        if (TextUtils.isEmpty(result)) {
            return entity;
        }
        try {
            JSONObject json = new JSONObject(result).getJSONObject("data");
            if (json.has("medal_info")) {
                JSONObject img = json.getJSONObject("medal_info");

                if (img != null) {
                    // A missing warpowerall gives 0 and a missing overpercent gives an empty
                    // string.
                    entity.warPowerAll = img.optInt("warpowerall");
                    entity.overPercent =
                            img.optString("overpercent");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
