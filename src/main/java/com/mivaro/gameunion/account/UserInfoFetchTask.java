/*
 * Loads the signed-in user's own info, refreshes the "me" tab red-point record from it, and can
 * also store the info locally. fetchUserInfo uses userId only as a gate; the request carries just
 * the hashed device id. onResult comes through ResultListener. It parses the reply, saves a
 * RedPointEntity through MainTabPointDao, and triggers MeTabRefresher. When syncLocal was asked
 * for, it then stores the info through LoginManager. Last, it notifies the LoginResultListener.
 * Fetches requested while one is in flight are dropped with no callback.
 */
package com.mivaro.gameunion.account;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoFetchTask extends ResultListener {

    private Context context;


    private boolean saveLocal = false;
    private LoginResultListener callback;

    /**
     * Public so callers can check it; true from the request until onResult starts.
     */
    public boolean loading = false;

    public UserInfoFetchTask(Context context, LoginResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void fetchUserInfo(String userId, boolean syncLocal) {
        // The userId value is only tested for emptiness and is never sent.
        if (TextUtils.isEmpty(userId) || loading) {
            return;
        }
        // Kept per call and read in onResult, so each fetch decides separately whether to save
        // locally.
        this.saveLocal = syncLocal;

        loading = true;

        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()));
        HttpUtils.getAsync(context, ApiUrls.GET_MY_INFO_URL, params, this);
    }

    @Override
    protected final void onResult(ApiResponse result) {
        loading = false;
        // A missing response is reported as -1 with every other argument null.
        if (result == null) {
            notifyCallback(-1, null, null, null);
            return;
        }

        // 返回值非 0 ，登录失败
        if (result.errno != 0) {
            notifyCallback(result.errno, result.errmsg, result.rawJson, null);
            return;
        }

        // login success
        UserInfoEntity userInfo = UserInfoEntity.parseUserInfo(context, result.rawJson);
        if (userInfo != null) {
            Context ctx = this.context;
            int newFollowerNum = userInfo.newFollowerNum;
            int newMsgNumFollowing = userInfo.newMsgNumFollowing;
            int newMsgNumUnfollowing = userInfo.newMsgNumUnfollowing;
            int followerCount = userInfo.getFollowerCount();
            // The red point is skipped when there is no context or no logged-in user id; the id
            // saved comes from LoginManager, not from the fetch argument.
            if (ctx != null && !TextUtils.isEmpty(LoginManager.getUserId())) {
                RedPointEntity point = new RedPointEntity();
                point.userId = LoginManager.getUserId();
                point.newFollowMsgCount = newMsgNumFollowing;
                point.newNotFollowMsgCount = newMsgNumUnfollowing;
                point.newFansCount = newFollowerNum;
                point.followerNum = followerCount;
                point.needShowRedPoint = false;
                // 有新粉丝或新消息时显示红点
                if (point.newFansCount > 0) {
                    point.needShowRedPoint = true;
                } else if (point.newFollowMsgCount <= 0 && point.newNotFollowMsgCount <= 0) {
                    point.needShowRedPoint = false;
                } else {
                    point.needShowRedPoint = true;
                }
                // The record is written before the tab is told to refresh.
                MainTabPointDao.saveTabPoint(ctx, point);
                MeTabRefresher.refresh(ctx);
            }
            if (saveLocal) {
                LoginManager.updateUserInfo(context, userInfo);
                // rawJson is attached to the returned entity only when saving locally, and only
                // after updateUserInfo has been called with it.
                userInfo.rawJson = result.rawJson;
            }
        }
        // Success is reported as 0 even when parsing gave a null user; the red point and the local
        // save are then skipped.
        notifyCallback(0, result.errmsg, result.rawJson, userInfo);
    }

    private void notifyCallback(int errno, String errmsg, String json, UserInfoEntity result) {
        if (callback != null) {
            callback.onLoginResult(errno, errmsg, json, result);
        }
    }

}
