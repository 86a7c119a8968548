/*
 * Holds the current tokens and parsed user info in memory and mirrors them to the record in
 * SdkUserDao. The constructor restores from that record only when user id, access token, qt and
 * raw JSON are all present. reload re-reads whenever raw JSON is present, save writes the record
 * and drops the in-memory raw JSON, and clear wipes memory and the record. isIncomplete drives
 * LoginManager.isLoggedIn, while hasFullInfo checks profile fields; the static helpers manage the
 * refresh-user broadcast.
 */
package com.mivaro.gameunion.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.db.sdkuser.SdkUserDao;
import com.mivaro.gameunion.entity.SdkUserRecord;
import com.mivaro.gameunion.entity.UserInfoEntity;

/**
 * 存储用户token
 */
public final class UserSession {
    /**
     * 用户ID
     */
    public String userId;

    public String accessToken;

    public String qt;
    public String account;

    public UserInfoEntity userInfo;

    /**
     * Set once in the constructor; with a null context, reload and save do nothing.
     */
    Context context;

    public static void registerRefreshReceiver(Context context,
                                               BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.mivaro.gameunion.BROADCAST_REFRESH_USER");
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void unregisterRefreshReceiver(Context context,
                                          BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendRefreshBroadcast(Context context) {
        if (context != null) {
            Intent intent = new Intent("com.mivaro.gameunion.BROADCAST_REFRESH_USER");
            context.sendBroadcast(intent);
        }
    }

    public UserSession(Context context) {
        this.context = context;
        if (this.context != null) {
            reset();
        }
        if (this.context != null) {
            SdkUserRecord dbRecord = SdkUserDao
                    .loadUser(this.context);
            if (dbRecord != null && !TextUtils.isEmpty(dbRecord.userId) && !TextUtils.isEmpty(dbRecord.accessToken) && !TextUtils.isEmpty(dbRecord.qt) && !TextUtils.isEmpty(dbRecord.rawJson)) {
                userId = dbRecord.userId;
                accessToken = dbRecord.accessToken;
                qt = dbRecord.qt;
                account = dbRecord.account;
                userInfo = UserInfoEntity.parseUserInfo(
                        this.context, dbRecord.rawJson);
                // A record whose JSON cannot be parsed is dropped: memory and the stored record
                // are cleared and a.b.a is called with the context.
                if (userInfo == null) {
                    clear();
                    com.qihoo.gamecenter.sdk.login.a.b
                            .a(this.context);
                }
                // Raw JSON is dropped from memory after parsing; save needs it again, so only an
                // entity carrying fresh JSON can be saved.
                dbRecord.rawJson = null;
                if (userInfo != null) {
                    userInfo.rawJson = null;
                }
            }
        }
    }

    private void reset() {
        userId = null;
        accessToken = null;
        qt = null;
        account = null;
        userInfo = null;
    }

    /**
     * Example: all tokens present but userInfo.qid empty still counts as incomplete, so isLoggedIn
     * is false.
     */
    public final boolean isIncomplete() {
        return TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(account) || TextUtils.isEmpty(qt) || userInfo == null || TextUtils.isEmpty(userInfo.qid);
    }

    public final void reload() {
        if (context != null) {
            SdkUserRecord dbRecord = SdkUserDao
                    .loadUser(context);
            // Only raw JSON is checked here, so a record with empty tokens still overwrites them,
            // and a parse failure leaves userInfo null and the session incomplete.
            if (dbRecord != null && !TextUtils.isEmpty(dbRecord.rawJson)) {
                userId = dbRecord.userId;
                accessToken = dbRecord.accessToken;
                qt = dbRecord.qt;
                account = dbRecord.account;
                userInfo = UserInfoEntity.parseUserInfo(context,
                        dbRecord.rawJson);
                if (userInfo != null) {
                    userInfo.rawJson = null;
                }
            }
        }
    }

    public final void save() {
        // Nothing is written unless the info has a qid and raw JSON; the token fields are written
        // as they stand.
        if (context != null && userInfo != null && !TextUtils.isEmpty(userInfo.qid) && !TextUtils.isEmpty(userInfo.rawJson)) {
            SdkUserDao.clearUser(context);
            SdkUserRecord dbRecord = new SdkUserRecord();
            dbRecord.userId = userId;
            dbRecord.accessToken = accessToken;
            dbRecord.qt = qt;
            dbRecord.account = account;
            dbRecord.rawJson = userInfo.rawJson;
            SdkUserDao.saveUser(context, dbRecord); // write to database
            // The same JSON also goes to ReminderManager under the user id, before raw JSON is
            // cleared.
            ReminderManager.saveNetValue(context, userId,
                    userInfo.rawJson);
            ReminderManager.saveAddressValue(context, userId, userInfo.rawJson);
            userInfo.rawJson = null;
        }

    }

    public final void clear() {
        reset();
        SdkUserDao.clearUser(context);
    }

    public final boolean hasFullInfo() {
        // Gender 0 counts as unset; any other value passes.
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.nick)
                && !TextUtils.isEmpty(userInfo.avatar)
                && userInfo.gender != 0;
    }

}
