/*
 * Turns a server response carrying achievement data into broadcasts for score and toast listeners.
 * broadcastAchievement parses the JSON and acts only when "errno" is 0 and an "achievement" object
 * exists. It then reads that object's fields and sends up to two broadcasts: an optional toast
 * broadcast through the application context, and a score-update broadcast through the caller's
 * context. Malformed JSON is logged and nothing is sent.
 */
package com.mivaro.gameunion.score;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务器返回的成就数据，通过广播发送给关注者。
 * 
 */
public final class AchievementBroadcaster {
    /**
     * 解析成就JSON，发送广播。
     * @param context Context
     * @param json JSON字符串
     */
    public static void broadcastAchievement(Context context, String json) {
        // Nothing is sent for a null or empty string or for a null context.
        if (TextUtils.isEmpty(json) || context == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            // A missing "errno" reads as 0, so such a response is processed as successful.
            int errorCode = root.optInt("errno");
            if (errorCode == 0) {
                JSONObject achievement = root.optJSONObject("achievement");
                if (achievement != null) {
                    // Missing numeric keys read as 0 and missing strings as empty, so receivers
                    // cannot tell an absent field from a zero value.
                    int exp = achievement.optInt("exp");
                    int nextLevelExp = achievement.optInt("next_level_exp");
                    int currentLevelExp = achievement.optInt("current_level_exp");
                    String title = achievement.optString("title");
                    int level = achievement.optInt("level");
                    int levelInc = achievement.optInt("level_inc");
                    int gold = achievement.optInt("gold");
                    int goldInc = achievement.optInt("gold_inc");
                    int expInc = achievement.optInt("exp_inc");
                    int toastInc = achievement.optInt("toastinc");
                    String toastWord = achievement.optString("toastword");
                    int toastType = achievement.optInt("toasttype");
                    // The toast is sent only when there is text to show, and it goes through the
                    // application context rather than the caller's.
                    if (GameUnionApplication.getContext() != null &&
                            !TextUtils.isEmpty(toastWord)) {
                        Intent toast = new Intent("com.mivaro.gameunion.broadcast_service_toast");
                        toast.putExtra("com.mivaro.gameunion.broadcast_service_toast_type",
                                toastType);
                        toast.putExtra("com.mivaro.gameunion.broadcast_service_toast_text",
                                toastWord);
                        // The toast's gold increment extra carries the "toastinc" value, while its
                        // exp increment extra carries the same "exp_inc" value as the score
                        // update.
                        toast.putExtra("com.mivaro.gameunion.broadcast_service_toast_gold_inc",
                                toastInc);
                        toast.putExtra("com.mivaro.gameunion.broadcast_service_toast_exp_inc",
                                expInc);
                        GameUnionApplication.getContext().sendBroadcast(toast);
                    }
                    // Sent whenever an achievement object is present, whether or not a toast was
                    // sent; toasttype and toastword appear only on the toast intent.
                    Intent update = new Intent("com.mivaro.gameunion.broadcast_score_update");
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.exp",
                            exp);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.next_level_exp",
                            nextLevelExp);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.title",
                            title);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.level",
                            level);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.level_inc",
                            levelInc);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.gold",
                            gold);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.gold_inc",
                            goldInc);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.exp_inc",
                            expInc);
                    update.putExtra(
                            "com.mivaro.gameunion.broadcast_score_update.current_level_exp",
                            currentLevelExp);
                    context.sendBroadcast(update);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
