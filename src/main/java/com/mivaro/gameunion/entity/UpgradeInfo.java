/*
 * Turns an upgrade response into a download url, message, version code and force flag, and keeps
 * the full input text in rawJson. The data key must hold a non-empty array; otherwise, or on any
 * exception while parsing, parse returns null. Fields are taken from the array's object elements
 * in order, so a later object overwrites an earlier one.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpgradeInfo {
    public String url;
    public String message;
    public int versionCode;
    public int isForce;
    public String rawJson;

    /**
     * Null or empty input returns null without parsing.
     */
    public static UpgradeInfo parse(String jsonString) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                jsonObject = new JSONObject(jsonString);
                UpgradeInfo upgradeInfo = new UpgradeInfo();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // With several objects the last one wins: versioncode 5 followed by 7 leaves
                    // 7.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject item = (JSONObject) jsonArray.opt(index);
                        if (item != null) {
                            upgradeInfo.url = item.optString("url");
                            upgradeInfo.message = item.optString("message");
                            upgradeInfo.versionCode = item.optInt("versioncode");
                            upgradeInfo.isForce = item.optInt("is_force");
                        }
                    }
                    // Set only on the success path, so rawJson holds the exact text that was
                    // parsed.
                    upgradeInfo.rawJson = jsonString;
                    return upgradeInfo;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
