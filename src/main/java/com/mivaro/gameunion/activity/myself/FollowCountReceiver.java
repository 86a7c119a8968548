/*
 * Forwards follower and following counts from a broadcast to the personal home page's
 * messageHandler. Both counts reach the handler's thread as a single message.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class FollowCountReceiver extends BroadcastReceiver {

    final PersionalHomePageActivity activity;

    FollowCountReceiver(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {
            // Missing extras default to 0. The two counts ride in arg1 and arg2 under what code 4.
            int followerCount = intent.getIntExtra("follower_count", 0);
            int followingCount = intent.getIntExtra("following_count", 0);

            Message msg = new Message();

            msg.arg1 = followerCount;
            msg.arg2 = followingCount;
            msg.what = 4;

            activity.messageHandler.sendMessage(msg);
        }
    }

}
