/*
 * Parses the recent-play JSON response into a list of LatestPlay items. Each item is a GameApp
 * filled from one playtrack_list entry. When that array is present but empty, the list holds a
 * single placeholder item with isRecordEmpty true, and isRecordHidden taken from the user's
 * showplayedgame setting. Both flags are set only inside parseLatestPlays.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近玩过游戏列表.
 */
public class LatestPlay extends GameApp
{
    /** 是否没有玩过的游戏. */
    private boolean noPlayedGames = false;
    /** 是否隐藏最近玩过的游戏. */
    private boolean hidePlayedGames = false;

    /**
     * 是否隐藏最近玩过的游戏.
     * 
     * @return true:隐藏;false:显示
     */
    public final boolean isRecordHidden()
    {
        return hidePlayedGames;
    }

    /**
     * 是否有玩过的游戏.
     * 
     * @return true:无玩过游戏;false:有玩过游戏
     */
    public final boolean isRecordEmpty()
    {
        return noPlayedGames;
    }

    /**
     * 解析最近玩过的游戏.
     * 
     * @param result json
     * @return 最近玩过的游戏的结果
     */
    public static List parseLatestPlays(String result)
    {
        if (TextUtils.isEmpty(result))
        {
            return null;
        }
        List resultList = null;
        try
        {
            JSONObject resultObj = new JSONObject(result);
            JSONObject dataObj = resultObj.getJSONObject("data");
            // Without a playtrack_list key the result stays null, which differs from the one-item
            // placeholder list returned for an empty array.
            if (dataObj.has("playtrack_list"))
            {
                JSONArray playTrackArray = dataObj.getJSONArray("playtrack_list");
                resultList = new ArrayList();
                if (playTrackArray == null || playTrackArray.length() == 0)
                {
                    LatestPlay noPlayedItem = new LatestPlay();
                    if (dataObj.has("user"))
                    {
                        // Any showplayedgame value other than the string "1", including a missing
                        // key, marks the record hidden. A missing user object leaves it shown. A
                        // user object without setting throws, and the method then returns the
                        // empty list created above.
                        noPlayedItem.hidePlayedGames = !"1".equals(dataObj.getJSONObject("user")
                                .getJSONObject("setting").optString("showplayedgame"));
                    }
                    noPlayedItem.noPlayedGames = true;
                    resultList.add(noPlayedItem);
                }
                else
                {
                    for (int i = 0; i < playTrackArray.length(); i++)
                    {
                        LatestPlay item = new LatestPlay();
                        JSONObject appObj = playTrackArray.getJSONObject(i);
                        // optString returns an empty string for a missing key, so absent fields
                        // become "" rather than null.
                        item.setDownloadTimes(appObj.optString("download_times"));
                        item.logoUrl = appObj.optString("logo_url");
                        item.packageName = appObj.optString("pname");
                        item.setGameId(appObj.optString("soft_id"));
                        item.appName = appObj.optString("soft_name");
                        item.setBaikeName(appObj.optString("baike_name"));
                        item.url = appObj.optString("download_url");
                        resultList.add(item);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // A parse failure returns whatever was built before it: null if data or playtrack_list
            // failed to load, otherwise the items added so far.
            Log.d("LatestPaly", "parseJson exception result = " + result, e);
        }
        return resultList;
    }
}
