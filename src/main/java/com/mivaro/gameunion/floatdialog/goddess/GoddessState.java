package com.mivaro.gameunion.floatdialog.goddess;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏女神的本地打分状态（保存在floatdialog表中，kind 4）。
 */
public final class GoddessState {

    /** 保存时间（毫秒） */
    public String time;
    /** 是否已打分 */
    public boolean isScored;
    /** 上次打分的进度值 */
    public String lastScore;
    /** 所属用户 */
    public String qid;

    public static GoddessState fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            GoddessState state = new GoddessState();
            state.time = obj.optString("time");
            state.isScored = obj.optBoolean("isScored");
            state.lastScore = obj.optString("lastScore", "0");
            state.qid = obj.optString("qid");
            return state;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJson(GoddessState state) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", state.time);
            obj.put("isScored", state.isScored);
            obj.put("lastScore", state.lastScore);
            obj.put("qid", state.qid);
        } catch (JSONException e) {
            return null;
        }
        return obj.toString();
    }
}
