/*
 * Turns a feeds response into a list of FeedEntity objects, each of which may hold a
 * UserInfoEntity author and a GameApp game. parseFeeds walks data.feeds and copies scalar fields
 * with optString, so absent keys become empty strings. It fills the nested user and game objects
 * only when their keys are present. Counts and flags such as pnum and up_byme are kept as the
 * strings optString returns.
 */
package com.mivaro.gameunion.entity;

import android.text.TextUtils;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * post entity
 */
public final class FeedEntity {
    public String qid; // author's qid
    public String feedId;
    public String type; // type
    public String word; // content
    public String picUrl; // image url
    public String picUrlThumb; // thumbnail image url
    public String ctime; // created time
    public String replyCount; // reply count
    public String upByMe; // current has been up by me
    public String deletable; // current can delete
    public UserInfoEntity user; // author of post
    public GameApp game; // related game

    /**
     * Never returns null. Empty input, a missing data or feeds key, or a JSON error all end by
     * returning the list built so far, which may be empty.
     */
    public static List parseFeeds(String feedsStr) {
        List feedsList = new ArrayList();
        if (!TextUtils.isEmpty(feedsStr)) {
            try {
                // getJSONObject throws when data is absent or not an object, and the catch below
                // handles it.
                JSONObject jsonobject = new JSONObject(feedsStr).getJSONObject("data");
                if (jsonobject.has("feeds")) {
                    JSONArray jsonarray = jsonobject.getJSONArray("feeds");
                    if (jsonarray != null) {
                        int count = jsonarray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject feedJson = (JSONObject) jsonarray.get(i);
                            FeedEntity feedEntry = new FeedEntity();
                            feedEntry.qid = feedJson.optString("qid");
                            feedEntry.feedId = feedJson.optString("feedid");
                            feedEntry.type = feedJson.optString("type");
                            feedEntry.word = feedJson.optString("word");
                            // Fields inside content take priority: word is replaced by
                            // content.word when that key exists, so word "a" with content
                            // {word:"b"} ends as "b". Without content, picUrl and picUrlThumb stay
                            // null rather than empty.
                            if (feedJson.has("content")) {
                                JSONObject content = feedJson.getJSONObject("content");
                                feedEntry.picUrl = content.optString("picurl");
                                feedEntry.picUrlThumb = content.optString("picurl_thumb");
                                feedEntry.word = content.optString("word", feedEntry.word);
                            }
                            feedEntry.ctime = feedJson.optString("ctime");
                            // The server's pnum key supplies the reply count.
                            feedEntry.replyCount = feedJson.optString("pnum");
                            feedEntry.upByMe = feedJson.optString("up_byme");
                            feedEntry.deletable = feedJson.optString("deletable");
                            // Only the listed profile fields are copied, and other UserInfoEntity
                            // fields keep their defaults. user stays null when the key is absent.
                            if (feedJson.has("user")) {
                                JSONObject user = feedJson.getJSONObject("user");
                                UserInfoEntity userEntity = new UserInfoEntity();
                                userEntity.qid = user.optString("qid");
                                userEntity.nick = user.optString("nick");
                                userEntity.fullname = user.optString("fullname");
                                userEntity.birth = user.optLong("birth");
                                userEntity.gender = user.optInt("gender");
                                userEntity.motto = user.optString("motto");
                                userEntity.area = user.optString("area");
                                userEntity.avatar = user.optString("avatar");
                                userEntity.avatarLarge = user.optString("avatar_large");
                                feedEntry.user = userEntity;
                            }

                            // Maps soft_id, pname, soft_name, logo_url and download_times onto
                            // GameApp setters; game stays null when the key is absent.
                            if (feedJson.has("game")) { // 关联游戏
                                JSONObject user = feedJson.getJSONObject("game");
                                GameApp game = new GameApp();
                                game.setGameId(user.optString("soft_id"));
                                game.setPackageName(user.optString("pname"));
                                game.setName(user.optString("soft_name"));
                                game.setLogoUrl(user.optString("logo_url"));
                                game.setDownloadTimes(user.optString("download_times"));
                                feedEntry.game = game;
                            }

                            feedsList.add(feedEntry);
                        }
                    }
                }
                // Reached on success. A JSONException partway through skips this line, but entries
                // already added are kept and handed back by the final return.
                return feedsList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return feedsList;
    }
}
