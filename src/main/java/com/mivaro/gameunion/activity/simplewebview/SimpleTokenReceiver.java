/*
 * Receiver that posts message 9 to SimpleWebView's handler when the TOKEN_UPDATE_TYPE extra equals
 * 3; an absent extra reads as 0 and is ignored, as is a null handler.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SimpleTokenReceiver extends BroadcastReceiver {
	final SimpleWebView view;
	SimpleTokenReceiver(SimpleWebView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int tokenType = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);
		if (tokenType == 3
				&& view.handler != null) {
			view.handler.sendEmptyMessage(9);
		}
	}
}
