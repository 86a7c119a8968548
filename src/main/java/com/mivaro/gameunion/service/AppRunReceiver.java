/*
 * Uploads score action "1" through ScoreActionUploader each time the app-run broadcast arrives;
 * the intent contents and the owner reference are not read.
 */
package com.mivaro.gameunion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.score.ScoreActionUploader;

final class AppRunReceiver extends BroadcastReceiver {
	final AppRunBroadcaster owner;

	AppRunReceiver(AppRunBroadcaster paramAppRunBroadcaster) {
		super();
		this.owner = paramAppRunBroadcaster;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		ScoreActionUploader.upload("1");
	}

}
