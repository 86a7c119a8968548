/*
 * Keeps one process-wide copy of the current user's reminder and visibility settings, rebuilt from
 * UserSettingDao records by refresh(). The constructor registers three broadcast receivers and
 * then refreshes once. The local-change and setting-update receivers call refresh() directly. A
 * token update of type 3 posts message 9 to RefreshHandler so refresh() runs on the main looper,
 * while type 4 only resets the state. refresh() first normalizes the per-user local record,
 * derives showStatus, merges installed featured games into the saved game list, then reads the
 * "net" and "address" records for the remaining flags. The is-methods read the resulting state,
 * and destroy() unregisters the receivers and clears the singleton.
 */
package com.mivaro.gameunion.activity.myself.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.db.usersetting.UserSettingDao;
import com.mivaro.gameunion.entity.ShowGameItem;
import com.mivaro.gameunion.entity.SettingRecord;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReminderManager {

    /**
     * Created lazily by getInstance and set back to null by destroy(), so a later getInstance
     * builds a fresh manager and registers new receivers.
     */
    private static ReminderManager instance = null;

    /**
     * Written by refresh() and syncGameList(). It is reset at the start of each refresh and by
     * TokenUpdateReceiver on type 4, so readers can observe the reset state until a rebuild
     * finishes.
     */
    public UserSettingEntity state = new UserSettingEntity();
    /**
     * The context from the first successful getInstance is kept for the manager's lifetime and
     * used for every DAO call and receiver registration.
     */
    private Context context;

    // 侦听游戏安装和卸载广播的接收器
    private BroadcastReceiver localChangeReceiver = new LocalChangeReceiver(this);
    // 侦听游戏配置修改广播接收器
    private BroadcastReceiver settingUpdateReceiver = new SettingUpdateReceiver(this);

    // 令牌更新后通过消息9在主线程刷新配置
    Handler handler = new RefreshHandler(this, Looper.getMainLooper());

    /**
     * Field initializers run in declaration order before the constructor body, so state and
     * handler, which TokenUpdateReceiver reaches into, exist before any receiver is registered.
     */
    private BroadcastReceiver tokenReceiver = new TokenUpdateReceiver(this);

    /**
     * Each of the two direct registrations sits in its own try, so a failure is printed and does
     * not stop the next registration or the initial refresh().
     */
    private ReminderManager(Context context) {
        this.context = context;
        if (this.context != null && localChangeReceiver != null) {
            try {
                IntentFilter mLocalChangeFilter = new IntentFilter();
                // Install, uninstall and last-trigger-time changes all lead to a full refresh(),
                // which also re-merges the featured game list.
                mLocalChangeFilter.addAction("com.mivaro.gameunion.broadcast.local_change_installed");
                mLocalChangeFilter.addAction("com.mivaro.gameunion.broadcast.local_change_uninstalled");
                mLocalChangeFilter
                        .addAction("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
                this.context.registerReceiver(localChangeReceiver, mLocalChangeFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.context != null && settingUpdateReceiver != null) {
            try {
                IntentFilter mSettingFilter = new IntentFilter();
                mSettingFilter.addAction("com.mivaro.gameunion.broadcast_setting_update");
                this.context.registerReceiver(settingUpdateReceiver, mSettingFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This call is outside any try, so if LoginManager throws here, the constructor fails and
        // getInstance leaves instance unset.
        LoginManager.registerTokenUpdateReceiver(this.context, tokenReceiver);
        // Fills state before getInstance returns, so the first caller already sees loaded
        // settings.
        refresh();
    }

    /**
     * With a null context this returns null until an earlier call with a non-null context has
     * created the manager. The context argument of any later call is ignored.
     */
    public static ReminderManager getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new ReminderManager(context);
            }
        }
        return instance;
    }

    /**
     * Returns the manager without creating one. The result is null before the first successful
     * getInstance and after destroy().
     */
    public static ReminderManager peekInstance() {
        return instance;
    }

    /**
     * Rebuilds state in stages that must run in this order: normalize the per-user local record so
     * the showStatus lookup finds it, fill items through syncGameList, then set the net and
     * address flags. JSON errors caught here are printed, and the affected flag falls back to
     * true.
     */
    public final void refresh() {
        // Each rebuild starts from the reset state; syncGameList below appends to state.items
        // instead of replacing it.
        state.reset();
        List<SettingRecord> list = UserSettingDao.getUserSettings(context);
        if (list != null) {
            // An empty table, unlike a null one, gets the defaults written and skips normalization
            // on this pass.
            if (ListUtil.isEmpty(list)) {
                UserSettingEntity.saveDefaultSettings(context);
            } else {
                String userSettingValue = UserSettingEntity.loadUserSetting(context);
                // With no stored user setting string, the defaults are written instead of
                // normalizing.
                if (userSettingValue == null) {
                    UserSettingEntity.saveDefaultSettings(context);
                } else {
                    try {
                        // The rewritten record keeps only the showmessage object. For example,
                        // {"showmessage":{"ismessageremind":"0"},"x":1} is saved as
                        // {"showmessage":{"ismessageremind":"0"}}, and a missing showmessage
                        // becomes {"ismessageremind":"1"}.
                        JSONObject jsonObj = new JSONObject();
                        JSONObject json = new JSONObject(userSettingValue);
                        if (json.isNull("showmessage")) {
                            JSONObject json_showmessage = new JSONObject();
                            json_showmessage.put("ismessageremind", "1");
                            jsonObj.put("showmessage", json_showmessage);
                        } else {
                            jsonObj.put("showmessage", json.optJSONObject("showmessage"));
                        }

                        String value = jsonObj.toString();
                        SettingRecord record = new SettingRecord();
                        // The record is keyed by the current user id with source "local", which is
                        // exactly the pair the showStatus lookup below matches on.
                        record.type = LoginManager.getUserId();
                        record.source = "local";
                        record.value = value;
                        UserSettingDao.saveUserSetting(context, record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // With no user id, reminders default to shown, and so do users with no matching local
        // record.
        if (TextUtils.isEmpty(LoginManager.getUserId())) {
            state.showStatus = true;
        } else {
            String localValue = null;
            String userId = LoginManager.getUserId(); // 当前用户Id

            // The table is read again instead of reusing list, because the normalization above may
            // have written to it.
            List<SettingRecord> list1 = UserSettingDao.getUserSettings(context);
            if (!ListUtil.isEmpty(list1)) {

                for (int i = 0; i < list1.size(); i++) {
                    SettingRecord record = list1.get(i);
                    // type and source are dereferenced without a null check, so every stored
                    // record must have both set. Only the first match is used.
                    if (record.type.equals(userId) && record.source.equals("local")) {
                        localValue = record.value;
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(localValue)) {
                state.showStatus = true;
            } else {
                try {
                    JSONObject json = new JSONObject(localValue);
                    if (!json.isNull("showmessage")) {
                        JSONObject json_showmessage = json.optJSONObject("showmessage");
                        String ismessageremind = json_showmessage.optString("ismessageremind");
                        // Only an explicit "0" turns reminders off. "1", any other string, or a
                        // missing showmessage all leave showStatus true.
                        if (ismessageremind.equals("1")) {
                            state.showStatus = true;
                        } else if (ismessageremind.equals("0")) {
                            state.showStatus = false;
                        } else
                            state.showStatus = true;
                    } else
                        state.showStatus = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    state.showStatus = true;
                }
            }
        }

        // 更新游戏列表
        syncGameList();

        String netValue = null;
        // The net record is looked up once for each flag. A missing or empty value leaves
        // contactEnabled true, and only a parsed "0" sets it false. For example, null or "2" gives
        // true.
        netValue = loadNetValue(context, LoginManager.getUserId());
        if (!TextUtils.isEmpty(netValue)) {
            String isShowPlayedGame = UserSettingEntity.parseShowPlayedGame(context, netValue);
            if (!"1".equals(isShowPlayedGame)) {
                if ("0".equals(isShowPlayedGame)) {
                    state.contactEnabled = false;
                } else
                    state.contactEnabled = true;
            } else
                state.contactEnabled = true;

        } else
            state.contactEnabled = true;

        // The same rule applies to goddessEnabled from the same net record: only a parsed "0"
        // disables it.
        netValue = loadNetValue(context, LoginManager.getUserId());
        if (!TextUtils.isEmpty(netValue)) {
            String isGoddess = UserSettingEntity.parseGoddess(context, netValue);
            if (!"1".equals(isGoddess)) {
                if ("0".equals(isGoddess)) {
                    state.goddessEnabled = false;
                } else
                    state.goddessEnabled = true;
            } else
                state.goddessEnabled = true;
        } else
            state.goddessEnabled = true;

        // Once an address value exists, the fallback flips. A missing record enables shakeEnabled,
        // but a parsed result that is empty or anything other than "1" disables it. Only "1" and
        // "0" also update AccountHelper's contact-upload flag. For example, a result of "2" gives
        // false and leaves AccountHelper untouched.
        String addrValue = loadAddressValue(context, LoginManager.getUserId());
        if (TextUtils.isEmpty(addrValue)) {
            state.shakeEnabled = true;
        } else {
            String isContact = UserSettingEntity.parseContact(context, addrValue);
            if (!TextUtils.isEmpty(isContact)) {
                if (isContact.equals("1")) {
                    state.shakeEnabled = true;
                    AccountHelper.setContactUploadOn(context, true);
                } else if (isContact.equals("0")) {
                    state.shakeEnabled = false;
                    AccountHelper.setContactUploadOn(context, false);
                } else
                    state.shakeEnabled = false;
            } else
                state.shakeEnabled = false;
        }
    }

    /**
     * 更新游戏状态列表
     */
    private void syncGameList() {

        // 更新游戏设置
        List<GameApp> games = LocalGameDao.getLocalGames(context).featuredList;
        List<SettingRecord> list = UserSettingDao.getUserSettings(context);
        // saveGameList writes games directly when games is empty, when the settings table is null
        // or empty, or when no saved game list exists. Saved visibility choices are merged in only
        // in the remaining case.
        if (ListUtil.isEmpty(games)) {
            UserSettingEntity.saveGameList(context, games);
        } else if (list == null || list.size() == 0) {
            UserSettingEntity.saveGameList(context, games);
        } else {
            String savedGames = UserSettingEntity.loadLocalGames(context);
            if (TextUtils.isEmpty(savedGames)) {
                UserSettingEntity.saveGameList(context, games);
            } else {
                try {
                    // The merged list follows the order of games and holds only currently featured
                    // games. For example, saved [a isshow "0", b] and games [a, c] give [a with
                    // its saved "0", name and logo, c with "1"], and b is dropped.
                    JSONArray array = new JSONArray();
                    JSONObject jsonObj = new JSONObject();
                    JSONObject json = new JSONObject(savedGames);
                    if (!json.isNull("game")) {
                        // The "game" value is read as text and parsed again into a fresh array.
                        JSONArray savedArray = new JSONArray(json.getString("game"));
                        for (int i = 0; i < games.size(); i++) {
                            JSONObject json_game = new JSONObject();
                            GameApp app = games.get(i);
                            // 已保存的游戏沿用原有的显示设置
                            boolean found = false;
                            for (int j = 0; j < savedArray.length(); j++) {
                                // optJSONObject gives null for a non-object entry, and json_saved
                                // is used without a check, so every saved entry must be an object.
                                JSONObject json_saved = savedArray.optJSONObject(j);
                                String packageName = json_saved.optString("pname");
                                String isShow = json_saved.optString("isshow");
                                String name = json_saved.optString("name");
                                String logo = json_saved.optString("logo");
                                // Entries match by package name only. The first saved entry with
                                // that name wins, and its stored isshow, name and logo are kept
                                // instead of being refreshed from app.
                                if (app.getPackageName().equals(packageName)) {
                                    json_game.put("pname", packageName);
                                    json_game.put("isshow", isShow);
                                    json_game.put("name", name);
                                    json_game.put("logo", logo);
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                array.put(json_game);
                            } else {
                                // A game not found in the saved list defaults to isshow "1", so it
                                // is shown until its setting changes.
                                json_game.put("pname", app.getPackageName());
                                json_game.put("isshow", "1");
                                json_game.put("name", app.getName());
                                json_game.put("logo", app.getIconUrl());
                                array.put(json_game);
                            }
                            // The same array object is put on every iteration, so the last put
                            // holds the complete list.
                            jsonObj.put("game", array);
                        }
                    } else {
                        // Saved data without a "game" key is replaced by all featured games, each
                        // shown.
                        for (int i = 0; i < games.size(); i++) {
                            JSONObject json_game = new JSONObject();
                            json_game.put("pname", games.get(i).getPackageName());
                            json_game.put("isshow", "1");
                            json_game.put("name", games.get(i).getName());
                            json_game.put("logo", games.get(i).getIconUrl());
                            array.put(json_game);
                        }
                        jsonObj.put("game", array);
                    }
                    String value = jsonObj.toString();
                    SettingRecord record = new SettingRecord();
                    // Stored under the fixed type "LOCAL" with source "local", so the game list is
                    // not keyed by a user id.
                    record.type = "LOCAL";
                    record.source = "local";
                    record.value = value;
                    UserSettingDao.saveUserSetting(context, record);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reads back what is now stored, including anything saveGameList wrote, and appends one
        // ShowGameItem per entry. An empty result clears items.
        String localGame = UserSettingEntity.loadLocalGames(context);

        if (TextUtils.isEmpty(localGame)) {
            state.items.clear();
        } else {
            try {
                JSONObject json = new JSONObject(localGame);
                if (!json.isNull("game")) {
                    JSONArray array = new JSONArray(json.getString("game"));

                    for (int i = 0; i < array.length(); i++) {
                        ShowGameItem item = new ShowGameItem();
                        JSONObject json_game = array.optJSONObject(i);
                        // pname, isshow and name are required through getString, while logo is
                        // optional. A missing required key throws JSONException, which ends the
                        // loop and keeps the items added so far.
                        String packageName = json_game.getString("pname");
                        String isShow = json_game.getString("isshow");
                        String logo = json_game.optString("logo");
                        String name = json_game.getString("name");
                        item.packageName = packageName;
                        item.isShow = isShow;
                        item.logoUrl = logo;
                        item.gameName = name;
                        state.items.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters all three receivers, each in its own try so that one failure does not skip the
     * others, then clears the singleton.
     */
    public final void destroy() {
        try {
            if (context != null && localChangeReceiver != null) {
                try {
                    context.unregisterReceiver(localChangeReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        try {
            if (context != null && settingUpdateReceiver != null) {
                try {
                    context.unregisterReceiver(settingUpdateReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
        try {
            LoginManager.unregisterTokenUpdateReceiver(context, tokenReceiver);
        } catch (Exception e) {

        }
        // After this, getInstance creates a new manager. A caller still holding this object gets
        // true from isShowMessage and false from isNetAllowed, because those check the static
        // instance rather than this object.
        instance = null;
    }

    /**
     * Stores the net settings string for userId only when both are non-empty and the settings
     * table already has at least one record. Otherwise the call does nothing.
     */
    public static void saveNetValue(Context context, String userId, String netValue) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(netValue)) {
            List<SettingRecord> list = UserSettingDao.getUserSettings(context);
            if (!ListUtil.isEmpty(list)) {
                SettingRecord record = new SettingRecord();
                record.type = userId;
                record.source = "net";
                record.value = netValue;
                UserSettingDao.saveUserSetting(context, record);
            }
        }
    }

    /**
     * Uses the same guard as saveNetValue and stores the value with source "address", which
     * loadAddressValue reads.
     */
    public static void saveAddressValue(Context context, String userId, String addrValue) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(addrValue)) {
            List<SettingRecord> list = UserSettingDao.getUserSettings(context);
            if (!ListUtil.isEmpty(list)) {
                SettingRecord record = new SettingRecord();
                record.type = userId;
                record.source = "address";
                record.value = addrValue;
                UserSettingDao.saveUserSetting(context, record);
            }
        }
    }

    /**
     * Scans linearly and returns the value of the first record whose type equals userId and whose
     * source is "net", or null. A null userId matches nothing, because equals is called on
     * record.type.
     */
    private static String loadNetValue(Context context, String userId) {
        String netValue = null;
        List<SettingRecord> list = UserSettingDao.getUserSettings(context);
        if (!ListUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                SettingRecord record = list.get(i);
                if (record.type.equals(userId) && record.source.equals("net")) {
                    netValue = record.value;
                    break;
                }
            }
        }
        return netValue;
    }

    /**
     * Same scan as loadNetValue, but for source "address".
     */
    private static String loadAddressValue(Context context, String userId) {
        String addrValue = null;
        List<SettingRecord> list = UserSettingDao.getUserSettings(context);
        if (!ListUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                SettingRecord record = list.get(i);
                if (record.type.equals(userId) && record.source.equals("address")) {
                    addrValue = record.value;
                    break;
                }
            }
        }
        return addrValue;
    }

    /**
     * Checks the static instance, not this object. With no live manager it answers true; otherwise
     * it returns the showStatus computed by refresh().
     */
    public final boolean isShowMessage() {
        if (instance == null)
            return true;
        else
            return state.showStatus;
    }

    /**
     * Uses the first item with this package name, and only an isshow of exactly "0" hides it. For
     * items [a "0"], "a" gives false and "b" gives true. An empty name or an empty item list also
     * gives true.
     */
    public final boolean isAppShown(String packageName) {
        boolean flag = true;
        if (ListUtil.isEmpty(state.items) || TextUtils.isEmpty(packageName))
            flag = true;
        else {
            for (int i = 0; i < state.items.size(); i++) {
                ShowGameItem item = (ShowGameItem) state.items.get(i);
                if (item != null) {
                    if (packageName.equals(item.packageName)) {
                        if (item.isShow.equals("0")) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Reports contactEnabled, which refresh() derives from parseShowPlayedGame on the net record.
     * It returns false when no manager is live.
     */
    public final boolean isNetAllowed() {
        if (instance == null)
            return false;
        else
            return state.contactEnabled;
    }

    /**
     * Reports goddessEnabled, derived from parseGoddess on the net record. It returns true when no
     * manager is live.
     */
    public final boolean isAddressAllowed() {
        if (instance == null)
            return true;
        else
            return state.goddessEnabled;
    }
}
