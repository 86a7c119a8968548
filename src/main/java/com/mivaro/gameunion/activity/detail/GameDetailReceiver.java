/*
 * Starts a new GameDescriptionLoader for every broadcast it receives, using GameDetailActivity's
 * static gameId and packageName with the activity as callback, and stores the task in
 * activity.detailTask, replacing any earlier one.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.gamedetail.GameDescriptionLoader;

final class GameDetailReceiver extends BroadcastReceiver {

    final GameDetailActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.detailTask = new GameDescriptionLoader(activity, GameDetailActivity.gameId, GameDetailActivity.packageName, activity);
        activity.detailTask.execute();
    }

    GameDetailReceiver(GameDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
