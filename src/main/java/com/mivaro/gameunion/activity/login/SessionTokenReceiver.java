/*
 * Keeps this process's UserSession in step with the broadcasts from
 * LoginManager.sendTokenUpdateBroadcast. Type 1 (tokens saved) re-reads the tokens from
 * SdkUserDao, but only when qid, access token and qt are all present and at least one differs from
 * the session. Type 2 (user info saved) reloads the whole session when the sender's string
 * differs, and answers with type 3 whenever that string is present. Types 3 and 4, and a missing
 * type read as 0, change nothing.
 */
package com.mivaro.gameunion.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.db.sdkuser.SdkUserDao;
import com.mivaro.gameunion.entity.SdkUserRecord;

/**
 * 用户状态（包括token）接收广播
 */
final class SessionTokenReceiver extends BroadcastReceiver {
    final LoginManager loginManager;

    SessionTokenReceiver(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final int updateType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
            switch (updateType) {
                // token已保存：与本地不同时从数据库重新读取token
                case 1: {
                    if (intent != null && loginManager.userSession != null) {
                        //userId
                        String userId = intent.getStringExtra("qid");
                        //accessToken
                        String accessToken = intent.getStringExtra("access_token");
                        //qt
                        String qt = intent.getStringExtra("qt");
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(qt)
                                && (!userId.equals(loginManager.userSession.userId)
                                || !accessToken.equals(loginManager.userSession.accessToken)
                                || !qt.equals(loginManager.userSession.qt))) {
                            UserSession session = loginManager.userSession;
                            // The values come from the database, not the intent, so the session
                            // matches what the sender persisted; account is copied although the
                            // comparison ignores it. Example: intent qt "b" against session qt "a"
                            // triggers the read even when qid and token match.
                            SdkUserRecord dbRecord = SdkUserDao.loadUser(session.context);
                            if (dbRecord != null) {
                                session.userId = dbRecord.userId;
                                session.accessToken = dbRecord.accessToken;
                                session.qt = dbRecord.qt;
                                session.account = dbRecord.account;
                            }
                        }
                    }
                    break;
                }
                // 用户信息已更新：来自其他实例时重新加载
                case 2: {
                    if (intent != null) {
                        String userSessionString = intent.getStringExtra("TOKEN_UPDATE_FROM");
                        if (!TextUtils.isEmpty(userSessionString)) {
                            if (!userSessionString.equals(loginManager.userSession.toString())) {
                                loginManager.userSession.reload();
                            }
                            // Type 3 falls to the default branch, so this reply does not start
                            // another round.
                            loginManager.sendTokenUpdateBroadcast(3);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
