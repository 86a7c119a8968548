/*
 * Wraps the app's alarm clock broadcast. Receivers register for its action, and
 * sendCommandBroadcast emits it with a command id and a source code. Each method ignores null
 * arguments and catches any exception, printing its stack trace.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class AlarmClockBroadcasts {
    /**
     * Returns true only when registration went through; null arguments or a thrown exception give
     * false.
     */
    public static boolean registerReceiver(Context context, BroadcastReceiver broadcastreceiver) {
        if (context != null && broadcastreceiver != null)
            try {
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("com.mivaro.gameunion.broadcast.alarmclock");
                context.registerReceiver(broadcastreceiver, intentfilter);
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        return false;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastreceiver) {
        if (context != null && broadcastreceiver != null)
            try {
                // Android throws if the receiver is not registered, so the catch makes a second
                // call harmless.
                context.unregisterReceiver(broadcastreceiver);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }

    public static void sendCommandBroadcast(Context context, int i) {
        if (context != null)
            try {
                Intent intent = new Intent("com.mivaro.gameunion.broadcast.alarmclock");
                // The command id is always 1, and the parameter i travels as the source;
                // AlarmClockListReceiver ignores source 2.
                intent.putExtra("com.mivaro.gameunion.alarmclock_broadcast_command_id", 1);
                intent.putExtra("com.mivaro.gameunion.alarmclock_broadcast_from", i);
                context.sendBroadcast(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }
}
