/*
 * This receiver is registered in onCreate. When the TOKEN_UPDATE_TYPE extra equals 3, it closes
 * the viewer and returns the feed list as RESULT_OK under "game_feeds". Any other value, or a null
 * intent, is ignored.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class TokenUpdateReceiver extends BroadcastReceiver {

    final ShowBigGameImagesActivity activity;

    TokenUpdateReceiver(ShowBigGameImagesActivity a) {
        activity = a;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getIntExtra("TOKEN_UPDATE_TYPE",
                0) == 3) {
            // The guard is cleared here rather than waiting for onDestroy, so a new viewer can
            // open even before this one is destroyed.
            ShowBigGameImagesActivity.instanceOpen = false;

            Intent i = new Intent();
            Bundle bundle = new Bundle();
            i.putExtra("game_feeds", activity.feeds);
            i.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }
}
