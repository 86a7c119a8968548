/*
 * Passes each non-null broadcast it receives to the activity's refreshAppList; the intent action
 * is not checked, since the activity's filter limits which actions arrive.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalChangeReceiver extends BroadcastReceiver {

	final FloatingSettingActivity activity;

	LocalChangeReceiver(FloatingSettingActivity arg1) {
		super();
		this.activity = arg1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (null != intent) {
			this.activity.refreshAppList();
		}
	}
}
