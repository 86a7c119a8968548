/*
 * Decides where the app goes once the splash timer fires; the message content is ignored, so any
 * message sent to this handler triggers the switch. A first-run guidance check leads to
 * GuidanceActivity after first-launch handling, otherwise to the main activity if it is not
 * already running.
 */
package com.mivaro.gameunion.activity.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.activity.guidance.GuidanceActivity;
import com.mivaro.gameunion.common.util.FirstLaunchHelper;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashactivity) {
        super();
        activity = splashactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (AccountHelper.shouldShowGuidance(activity))
        {
            // Runs before the guidance screen starts, on the path taken when guidance is due.
            FirstLaunchHelper.onFirstLaunch(activity);
            Intent intent = new Intent(activity, GuidanceActivity.class);
            activity.startActivity(intent);
            // Both branches finish the splash, so it is not left in the back stack.
            activity.finish();
        } else
        {
            ActivityLauncher.openMainActivityIfNotRunning();
            activity.overridePendingTransition(-1, -1);
            activity.finish();
        }
    }
}
