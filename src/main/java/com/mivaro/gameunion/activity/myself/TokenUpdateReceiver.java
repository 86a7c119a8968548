/*
 * Passes login token updates of type 3 or 4 to the personal home page's messageHandler. Each goes
 * as an empty message whose what code equals the type.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//登录成功更新界面
final class TokenUpdateReceiver extends BroadcastReceiver {
    final PersionalHomePageActivity activity;

    TokenUpdateReceiver(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing extra reads as 0 and is dropped, as is any other type. A null handler also
        // drops the update.
        int from = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
        if(from == 3 || from == 4){
            if(activity.messageHandler!=null){
                activity.messageHandler.sendEmptyMessage(from);
            }
        }
    }
}
