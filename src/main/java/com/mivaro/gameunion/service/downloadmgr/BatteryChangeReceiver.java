package com.mivaro.gameunion.service.downloadmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 电量变化：记下当前电量百分比，电量过低时网络恢复也不自动续传。
 */
final class BatteryChangeReceiver extends BroadcastReceiver {
	final NetChangeDownloadManager manager;

	BatteryChangeReceiver(NetChangeDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		int level = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", 100);
		if (level >= 0 && scale > 0) {
			this.manager.retryDelay = level * 100 / scale;
		}
	}
}
