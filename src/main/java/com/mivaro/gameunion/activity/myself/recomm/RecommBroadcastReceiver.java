/*
 * Turns any received broadcast into empty message 10 on the activity's handler, where
 * RecommMessageHandler increments pendingResume; the intent is not inspected.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RecommBroadcastReceiver extends BroadcastReceiver {

    final RecommActivity activity;

    RecommBroadcastReceiver(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(10);
    }

}
