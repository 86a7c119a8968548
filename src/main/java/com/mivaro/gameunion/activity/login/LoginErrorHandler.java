/*
 * Turns server error codes from a login-related JSON reply into app-wide broadcasts.
 * handleLoginResponse parses the text and extracts errno, then handleErrorCode acts on it through
 * the LoginManager singleton. Code 2000 logs the user out and broadcasts a network-logout action,
 * but only if the session was complete. Code 3000 broadcasts a user-info-error action, and every
 * other code is reported as unhandled. Both broadcasts go through LoginManager's stored context,
 * so LoginManager.init must have run first.
 */
package com.mivaro.gameunion.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果错误处理
 */
public final class LoginErrorHandler {
    public static void handleLoginResponse(Context ctx, String responseStr,
                                           String url) {
        if (!TextUtils.isEmpty(responseStr) && ctx != null) {
            try {
                JSONObject jResponse = new JSONObject(responseStr);
                // optInt gives 0 when errno is missing or not a number, and 0 takes the unhandled
                // branch.
                int errno = jResponse.optInt("errno");
                handleErrorCode(errno);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param errno 错误码
     * @return 是否在该方法中处理该错误码
     */
    public static boolean handleErrorCode(int errno) {
        boolean handled = true;
        // 2000 退出登陆 清除会话
        if (2000 == errno) {
            // A repeated 2000 after logout sends nothing, because isLoggedIn is then false.
            if (LoginManager.isLoggedIn()) {
                LoginManager.logout();
                if (LoginManager.getInstance() != null) {
                    Intent intent = new Intent(
                            "com.mivaro.gameunion.BROADCAST_USER_LOGOUT_FROM_NET");
                    LoginManager.getContext().sendBroadcast(
                            intent);
                }
            }
        } else if (3000 == errno) {// 3000 用户信息错误
            if (LoginManager.getInstance() != null) {
                Intent intent = new Intent(
                        "com.mivaro.gameunion.BROADCAST_USER_INFO_ERROR");
                LoginManager.getContext().sendBroadcast(
                        intent);
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
