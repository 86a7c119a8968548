/*
 * Reloads the session from SdkUserDao on the user-JSON update broadcast, then sends the
 * refresh-user broadcast so refresh listeners see the reloaded data.
 */
package com.mivaro.gameunion.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserJsonUpdateReceiver extends BroadcastReceiver {
    final LoginManager loginManager;

    UserJsonUpdateReceiver(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (loginManager.userSession != null) {
            loginManager.userSession.reload();
            UserSession.sendRefreshBroadcast(loginManager.context);
        }
    }
}
