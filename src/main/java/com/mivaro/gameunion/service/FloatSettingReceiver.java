/*
 * Forwards the current game package from a float-setting broadcast to the service handler as
 * message 12, which rebuilds the float menu on the main thread. A null intent or an empty or
 * missing extra is ignored.
 */
package com.mivaro.gameunion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

final class FloatSettingReceiver extends BroadcastReceiver {
    final AssistantService service;

    FloatSettingReceiver(AssistantService paramAssistantService) {
        super();
        this.service = paramAssistantService;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent != null) {
            String str = paramIntent.getStringExtra("com.mivaro.gameunion.float_curr_game_pkgname");
            if (!TextUtils.isEmpty(str)) {
                Message localMessage = new Message();
                localMessage.what = 12;
                localMessage.obj = str;
                this.service.handler.sendMessage(localMessage);
            }
        }
    }

}
