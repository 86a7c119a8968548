/*
 * Closes the viewer when a token update broadcast carries type 3 in "TOKEN_UPDATE_TYPE", returning
 * the feeds as "head_feeds" with RESULT_OK; other types, a missing extra (read as 0) and a null
 * intent are ignored.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class TokenReceiver extends BroadcastReceiver {

	TokenReceiver(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		if ((intent != null)) {

			int type = intent.getIntExtra("TOKEN_UPDATE_TYPE", 0);

			if (type == 3) {

				// Cleared before finishing, ahead of onDestroy doing the same.
				ShowBigHeadImageActivity.isOpen = false;

				Intent it = new Intent();
				Bundle bundle = new Bundle();
				it.putExtra("head_feeds", activity.feeds);
				it.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, it);
				activity.finish();

			}

		}
	}

	private final ShowBigHeadImageActivity activity;

}
