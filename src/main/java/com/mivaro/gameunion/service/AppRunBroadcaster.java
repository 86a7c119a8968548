/*
 * Registers two receivers on the given context and offers a static sender for the app-run
 * broadcast. The app-run receiver uploads a score action, and the toast receiver shows a toast
 * built from the intent extras. Both receivers keep a reference back to this object and read its
 * context only when a broadcast arrives. The static sender uses the application context and does
 * nothing while that context is null.
 */
package com.mivaro.gameunion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mivaro.gameunion.GameUnionApplication;

public final class AppRunBroadcaster {

    Context context;
    /**
     * These receivers are built during field initialization, before the constructor assigns
     * context, which is safe only because they read owner.context at receive time.
     */
    private BroadcastReceiver appRunReceiver = new AppRunReceiver(this);
    private BroadcastReceiver toastReceiver = new ServiceToastReceiver(this);

    public static void sendAppRunBroadcast() {
        Context c = GameUnionApplication.getContext();
        if (c != null) {
            Intent appRunIntent = new Intent("com.mivaro.gameunion.broadcast_app_run");
            c.sendBroadcast(appRunIntent);
        }
    }

    public AppRunBroadcaster(Context context) {
        this.context = context;
        if (this.context != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.mivaro.gameunion.broadcast_app_run");
                // Each registration has its own try block, so a failure registering the first
                // receiver does not prevent the second.
                registerAppReceiver(this.context, this.appRunReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.context != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.mivaro.gameunion.broadcast_service_toast");
                registerAppReceiver(this.context, this.toastReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // match; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
