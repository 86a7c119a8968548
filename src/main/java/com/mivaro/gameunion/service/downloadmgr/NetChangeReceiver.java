/*
 * Receiver that checks connectivity on each broadcast it gets and sends the manager's handler
 * message 1 when offline or 0 when connected.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.common.http2.NetworkUtils;

final class NetChangeReceiver extends BroadcastReceiver {
	final NetChangeDownloadManager manager;

	NetChangeReceiver(NetChangeDownloadManager manager) {
		this.manager = manager;
	}

	  @Override
	public final void onReceive(Context context, Intent intent) {
		  // Connectivity is read again from the manager's context, not from the intent's extras.
		  if (!NetworkUtils.isNetworkConnected(this.manager.context)) {
			// 网络不连接
			this.manager.handler.sendEmptyMessage(1);
		} else {
			// 网络连接有效
			this.manager.handler.sendEmptyMessage(0);
		}
		}
}
