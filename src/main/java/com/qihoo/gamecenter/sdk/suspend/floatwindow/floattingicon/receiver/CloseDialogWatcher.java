/*
 * Registers a receiver on the given context for system-dialog-close broadcasts and forwards Home
 * key presses to homeKeyListener. register must run before unregister has any effect.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver;

import android.content.Context;
import android.content.IntentFilter;

/**
 * 监听系统对话框被关闭 
 * 
 */
public final class CloseDialogWatcher {
    private CloseDialogReceiver receiver; //接收关闭系统对话框广播的接收者
    private IntentFilter filter;//过滤想要接收的广播的过滤器
    private Context context;
    public HomeKeyListener homeKeyListener; //Home键监听

    public CloseDialogWatcher(Context context) {
        this.context = context;
    }

    //注册广播接收    
    public void register() {
        filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        receiver = new CloseDialogReceiver(this);
        // Each call creates a new receiver, and unregister removes only the one stored last.
        context.registerReceiver(receiver, filter);
    }

    //注销广播    
    public void unregister() {
        if (receiver != null) {
            try {
                // The platform throws IllegalArgumentException for a receiver that is not
                // registered; it is caught and printed here.
                context.unregisterReceiver(receiver);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

}
