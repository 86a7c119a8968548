/*
 * Registers and unregisters a receiver for the single gameshow_login_myself action. Either call
 * returns early on a null context or receiver, and prints any exception instead of throwing.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 此帮助类只负责注册指定的广播接收器，不管广播到达后的处理。
 * 广播到达后的处理由具体的广播接收器的onReceiver执行
 */
public final class ReceiverHelper {

    /**
     * 注册广播接收器
     * @param context
     * @param receiver
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }

        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivaro.gameunion.gameshow_login_myself");
            // The filter holds only this action, so this registration delivers nothing else to the
            // receiver.
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销广播接收器
     * @param context
     * @param receiver
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, so a
            // repeated unregister is only printed.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
