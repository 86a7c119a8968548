/*
 * Receiver that posts message 11 to SimpleWebView's handler, skipping it when the handler is null;
 * SimpleWebView registers it for its close action.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SimpleFinishReceiver extends BroadcastReceiver {
	final SimpleWebView view;

	SimpleFinishReceiver(SimpleWebView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (view.handler != null) {
			view.handler.sendEmptyMessage(11);
		}
	}
}
