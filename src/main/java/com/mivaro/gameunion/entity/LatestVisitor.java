package com.mivaro.gameunion.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近访客.
 */
public class LatestVisitor extends UserInfoEntity
{
    /** Parcelable.Creator：还原为LatestVisitor. */
    public static final Creator CREATOR = new VisitoryEntityCreator();

    /**
     * 解析最近访客的数据.
     * 
     * @param result json
     * @return 最近访客列表
     */
    public static ArrayList parseVisitors(String result)
    {
        if (TextUtils.isEmpty(result))
        {
            return null;
        }
        // Past this point only a non-empty list or an empty one is returned, never null. A parse
        // failure returns whatever was added before it.
        ArrayList resultList = new ArrayList();
        UserInfoEntity item;
        Object obj;
        if (TextUtils.isEmpty(result))
        {
            return resultList;
        }
        try
        {
            JSONObject resultObj = new JSONObject(result);
            JSONObject dataObj = resultObj.getJSONObject("data");
            if (dataObj.has("visitors"))
            {
                JSONArray visitorsArray = dataObj.getJSONArray("visitors");
                if (visitorsArray != null)
                {
                    int count = visitorsArray.length();
                    for (int i = 0; i < count; i++)
                    {
                        obj = visitorsArray.get(i);
                        JSONObject visitorObj = (JSONObject) obj;
                        item = new LatestVisitor();
                        item.qid = visitorObj.optString("qid");
                        item.nick = visitorObj.optString("nick");
                        item.fullname = visitorObj.optString("fullname");
                        item.avatar = visitorObj.optString("avatar");
                        item.avatarLarge = visitorObj.optString("avatar_large");
                        // Missing keys give 0 here, and "" for strings.
                        item.gender = visitorObj.optInt("gender");
                        item.motto = visitorObj.optString("motto");
                        item.birth = visitorObj.optLong("birth");
                        item.area = visitorObj.optString("area");
                        // Counts and relation are set only when present, so absent keys keep the
                        // inherited default of 0.
                        if (visitorObj.has("follower_cnt"))
                        {
                            item.followerCount = visitorObj.optInt("follower_cnt");
                        }
                        if (visitorObj.has("following_cnt"))
                        {
                            item.followingCount = visitorObj.optInt("following_cnt");
                        }
                        if (visitorObj.has("relation"))
                        {
                            item.relation = visitorObj.optInt("relation");
                        }
                        resultList.add(item);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return resultList;
    }
}
