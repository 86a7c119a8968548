/*
 * Listens for system-dialog-close broadcasts and calls the owning watcher's homeKeyListener when
 * the reason extra matches the Home key value.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseDialogReceiver extends BroadcastReceiver {
    final String reasonKey = "reason"; //系统键
    final String homeKeyValue = "homekey"; //系统Home键
    final String recentAppsValue = "recentapps"; //最近任务键
    final CloseDialogWatcher owner;

    CloseDialogReceiver(CloseDialogWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action is handled, and the watcher's filter registers only this one.
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra(reasonKey);
            // Broadcasts without a reason extra are ignored.
            if (reason != null) {

                // The listener is read from the owner at receive time, so a listener set after
                // register still receives calls; a null listener means the broadcast is ignored.
                if (null != owner.homeKeyListener) {
                    if (reason.equals(homeKeyValue)) {                                                
                        //点击“返回Home键”，通过回调进行处理                    
                        owner.homeKeyListener.onHomeKey();
                    } else if (reason.equals(recentAppsValue)) {
                        //点击“多任务处理”，不做处理                                                
                        HomeKeyListener listener = owner.homeKeyListener;
                    }
                }
            }
        }
    }
}
