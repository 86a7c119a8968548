/*
 * Holds login values. isIncomplete is false only when loginType is 0 and avatarUrl, password,
 * sessionToken and username are all non-empty; userId is not checked.
 */
package com.mivaro.gameunion.activity.login;

import android.text.TextUtils;

public final class LoginCredentials {
    public String avatarUrl;
    public String password;
    public String sessionToken;
    public String userId;
    public String username;
    /**
     * Starts at -1, so a new object counts as incomplete until loginType is set to 0.
     */
    public int loginType = -1;

    public final boolean isIncomplete() {
        return this.loginType != 0 || TextUtils.isEmpty(this.avatarUrl) || TextUtils.isEmpty(this.password)
                || TextUtils.isEmpty(this.sessionToken) || TextUtils.isEmpty(this.username);
    }
}
