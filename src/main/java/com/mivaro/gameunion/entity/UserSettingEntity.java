/*
 * Holds the current user's setting flags and stores JSON setting blobs through UserSettingDao as
 * SettingRecord rows, keyed by type and source. Three kinds of row are used: type LOCAL with
 * source local for the shown-games list, type equal to the logged-in user id with source local for
 * message-remind settings, and SHAKE with source shake for the shake setting. The parse methods
 * each pull one value from data.user.setting in a server response and return null on a nonzero
 * errno or any exception. isGameShown reads the LOCAL row that saveGameList or saveGameItems
 * wrote.
 */
package com.mivaro.gameunion.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.usersetting.UserSettingDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserSettingEntity {
    public GameApp currentGame;
    public boolean              showStatus       = true;      // 是否显示玩过的游戏
    public boolean              contactEnabled   = true;      // 是否允许通讯录推荐
    public boolean              goddessEnabled   = true;      // 是否女神
    public boolean              shakeEnabled     = true;
    /**
     * reset clears this list in place instead of replacing it, so it stays the same object.
     */
    public List        items            = new ArrayList();

    /**
     * Sets every flag back to its initial true value and drops currentGame and the items.
     */
    public final void reset() {
        showStatus = true;
        contactEnabled = true;
        goddessEnabled = true;
        currentGame = null;
        shakeEnabled = true;
        items.clear();
    }

    /**
     * Returns data.user.setting.showplayedgame as a string. It returns null when context is null,
     * the text is empty, errno is nonzero or any step throws. A missing showplayedgame key gives
     * an empty string.
     */
    public static String parseShowPlayedGame(Context context, String strResult) {
        if (context == null || TextUtils.isEmpty(strResult)) {
            return null;
        }
        String showPlayedResult = null;
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            int errno = jsonObj.optInt("errno");
            if (errno != 0) {
                return null;
            }
            // Each getJSONObject throws if its level is missing, and the catch then leaves the
            // result null.
            showPlayedResult = jsonObj.getJSONObject("data").getJSONObject("user")
                    .getJSONObject("setting").optString("showplayedgame");
        } catch (Exception e) {
            Log.e("UserSettingEntity", "userSettingParse result == " + strResult, e);
        }
        return showPlayedResult;
    }

    /**
     * Follows the same path as parseShowPlayedGame but reads the contact key; exceptions are
     * swallowed without logging.
     */
    public static String parseContact(Context context, String strResult) {
        if (context == null || TextUtils.isEmpty(strResult)) {
            return null;
        }
        String showPlayedResult = null;
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            int errno = jsonObj.optInt("errno");
            if (errno != 0) {
                return null;
            }
            showPlayedResult = jsonObj.getJSONObject("data").getJSONObject("user")
                    .getJSONObject("setting").optString("contact");
        } catch (Exception e) {
        }
        return showPlayedResult;
    }

    /**
     * Follows the same path, reading the goddess key.
     */
    public static String parseGoddess(Context context, String strResult) {
        if (context == null || TextUtils.isEmpty(strResult)) {
            return null;
        }
        String showPlayedResult = null;
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            int errno = jsonObj.optInt("errno");
            if (errno != 0) {
                return null;
            }
            showPlayedResult = jsonObj.getJSONObject("data").getJSONObject("user")
                    .getJSONObject("setting").optString("goddess");
        } catch (Exception e) {
            Log.e("UserSettingEntity", "avatarPublicParse result == " + strResult, e);
        }
        return showPlayedResult;
    }


    /**
     * Writes {"showmessage":{"ismessageremind":"1"}} as the row whose type is the current user id,
     * which is the row loadUserSetting later finds.
     */
    public static void saveDefaultSettings(Context context) {
        JSONObject root = new JSONObject();
        JSONObject value = new JSONObject();
        try {
            root.put("ismessageremind", "1");
            value.put("showmessage", root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = value.toString();
        SettingRecord record = new SettingRecord();
        record.type = LoginManager.getUserId();
        record.source = "local";
        record.value = json;

        UserSettingDao.saveUserSetting(context, record);
    }

    /**
     * Saves the GameApp list as {"game":[{pname,isshow,name,logo}...]}, marking every game shown
     * with isshow "1" and taking logo from getIconUrl. A null list writes nothing.
     */
    public static void saveGameList(Context context, List gameList) {
        JSONArray games = new JSONArray();
        JSONObject root = new JSONObject();
        if (gameList != null) {
            try {
                for (int i = 0; i < gameList.size(); i++) {
                    JSONObject item = new JSONObject();
                    item.put("pname", ((GameApp) gameList.get(i)).getPackageName());
                    item.put("isshow", "1");
                    item.put("name", ((GameApp) gameList.get(i)).getName());
                    item.put("logo", ((GameApp) gameList.get(i)).getIconUrl());
                    games.put(item);
                }
                root.put("game", games);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty, non-null list still saves {"game":[]}, and after that isGameShown returns
            // false for every non-null package.
            String json = root.toString();
            SettingRecord record = new SettingRecord();
            record.type = "LOCAL";
            record.source = "local";
            record.value = json;
            UserSettingDao.saveUserSetting(context, record);
        }
    }

    /**
     * Returns the value of the LOCAL/local row, or null if there is none. When several rows match,
     * the last one in DAO order wins because the loop does not break.
     */
    public static String loadLocalGames(Context context) {
        String messageJson = null;
        List records = UserSettingDao.getUserSettings(context);
        if (!ListUtil.isEmpty(records)) {
            for (int i = 0; i < records.size(); i++) {
                SettingRecord record = (SettingRecord) records.get(i);
                if (record.type.equals("LOCAL") && record.source.equals("local")) {
                    messageJson = record.value;
                }
            }
        }
        return messageJson;
    }

    /**
     * Works like loadLocalGames but matches the row whose type equals the current user id, calling
     * LoginManager.getUserId on each pass of the loop.
     */
    public static String loadUserSetting(Context context) {
        String messageJson = null;
        List records = UserSettingDao.getUserSettings(context);
        if (!ListUtil.isEmpty(records)) {
            for (int i = 0; i < records.size(); i++) {
                SettingRecord record = (SettingRecord) records.get(i);
                if (record.type.equals(LoginManager.getUserId())
                        && record.source.equals("local")) {
                    messageJson = record.value;
                }
            }
        }
        return messageJson;
    }

    /**
     * Uses the same JSON layout as saveGameList, but each entry keeps its own isShow value instead
     * of being forced to "1". gameList must be non-null because size() is called without a check.
     */
    public static void saveGameItems(Context context, List gameList) {
        JSONArray games = new JSONArray();
        JSONObject root = new JSONObject();
        try {
            for (int i = 0; i < gameList.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("pname", ((ShowGameItem) gameList.get(i)).packageName);
                item.put("isshow", ((ShowGameItem) gameList.get(i)).isShow);
                item.put("name", ((ShowGameItem) gameList.get(i)).gameName);
                item.put("logo", ((ShowGameItem) gameList.get(i)).logoUrl);
                games.put(item);
            }
            root.put("game", games);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = root.toString();
        SettingRecord record = new SettingRecord();
        record.type = "LOCAL";
        record.source = "local";
        record.value = json;

        UserSettingDao.saveUserSetting(context, record);
    }

    public static boolean isGameShown(Context context, String checkPkg) {
        // true when the package is null, nothing is stored locally, or the package is in the stored list
        boolean isShown = false;
        String messageJson = loadLocalGames(context);
        List messageItems = new ArrayList();
        if (checkPkg == null) {
            return true;
        }
        if (!TextUtils.isEmpty(messageJson)) {
            try {
                JSONObject root = new JSONObject(messageJson);
                if (!root.isNull("game")) {
                    // The game value is read back as a string and parsed again into a JSONArray.
                    JSONArray gameArray = new JSONArray(root.getString("game"));
                    for (int i = 0; i < gameArray.length(); i++) {
                        ShowGameItem item = new ShowGameItem();
                        JSONObject actual = gameArray.optJSONObject(i);
                        // getString throws if any of the four keys is missing. The catch keeps the
                        // items parsed before that entry, and matching then runs over them.
                        item.packageName = actual.getString("pname");
                        item.isShow = actual.getString("isshow");
                        item.logoUrl = actual.getString("logo");
                        item.gameName = actual.getString("name");
                        messageItems.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With a stored list [com.a, com.b], checkPkg com.b returns true at the second entry,
            // while com.c falls through to false.
            for (int i = 0; i < messageItems.size(); i++) {
                if (((ShowGameItem) messageItems.get(i)).packageName.equals(checkPkg)) {
                    return true;
                }
            }
            return isShown;
        }
        return true;
    }

    /**
     * Returns the value of the first SHAKE/shake row, or null. Unlike loadLocalGames, it stops at
     * the first match.
     */
    public static String loadShakeSetting(Context context) {
        String shakeJson = null;
        List records = UserSettingDao.getUserSettings(context);
        if (!ListUtil.isEmpty(records)) {
            for (int i = 0; i < records.size(); i++) {
                SettingRecord record = (SettingRecord) records.get(i);
                if (record.type.equals("SHAKE") && record.source.equals("shake")) {
                    shakeJson = record.value;
                    break;
                }
            }
        }

        return shakeJson;
    }

    /**
     * Stores the given JSON text as-is under SHAKE/shake, the pair loadShakeSetting reads; the
     * text is not validated.
     */
    public static void saveShakeSetting(Context context, String shakeJson) {
        SettingRecord record = new SettingRecord();
        record.type = "SHAKE";
        record.source = "shake";
        record.value = shakeJson;
        UserSettingDao.saveUserSetting(context, record);
    }
}
