/*
 * Click handler that ends the viewer, handing the possibly updated feeds list back to the caller
 * as "head_feeds" with RESULT_OK; showItem puts it on the back button when the selected entry is
 * null.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(ShowBigHeadImageActivity that) {

		this.activity = that;

	}

	@Override
	public final void onClick(View v) {

		Intent it = new Intent();
		Bundle bundle = new Bundle();
		it.putExtra("head_feeds", activity.feeds);
		it.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, it);
		activity.finish();

	}

	private final ShowBigHeadImageActivity activity;

}
