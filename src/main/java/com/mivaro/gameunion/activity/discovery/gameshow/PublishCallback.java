/*
 * Receives the upload outcome of PublishGameShowTask and applies it to the compose activity.
 * Success reports a stat, sets result 120, broadcasts NEW_PUBLISH_BROADCAST and finishes. Failure
 * and progress post messages to the activity's handler.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Intent;
import android.os.Message;

import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.stats.StatsReporter;

final class PublishCallback implements AvatarUploadCallback {
    final GameShowMeShowActivity activity;

    PublishCallback(GameShowMeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result, String msg, UserInfoEntity entity) {
        // A result of 0 is the success case; any other value takes the failure branch.
        if (result == 0) { // 发布成功
            StatsReporter.report("gue_300800_1",
                    "bPublish|" + activity.description.length() + "|" + activity.packageName);
            // The main and detail screens check for 120 in their onActivityResult.
            activity.setResult(120);
            Intent broadIntent = new Intent("NEW_PUBLISH_BROADCAST");
            activity.sendBroadcast(broadIntent);
            activity.finish();
        } else {
            Message m = new Message();
            // Message 102 carries the failure text in obj.
            m.what = 102;
            m.obj = msg;
            activity.handler.sendMessage(m);
        }
        // Runs on both branches, so the back key works again after any result.
        activity.busy = false;
    }

    @Override
    public final void onProgress() {
        Message m = new Message();
        m.what = 103;
        activity.handler.sendMessage(m);
    }
}
