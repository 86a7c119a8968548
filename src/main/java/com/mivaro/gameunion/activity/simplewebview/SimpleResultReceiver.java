/*
 * Receiver that posts message 12 to SimpleWebView's handler only when the broadcast's result code
 * is 1; SimpleWebView registers it for the charge-success action.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SimpleResultReceiver extends BroadcastReceiver {
	final SimpleWebView view;

	SimpleResultReceiver(SimpleWebView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int resultCode = getResultCode();
		if (resultCode == 1) {
			view.handler.sendEmptyMessage(12);
		}
	}
}
