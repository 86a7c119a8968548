/*
 * Click listener that opens the personal home page for the stored content value, using the
 * nickname from the activity's "nick" extra, then reports a button click.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class ShareClickListener implements View.OnClickListener {
	final GoddessScoreWebView view;
	final String content;

	ShareClickListener(GoddessScoreWebView view, String content) {
		this.view = view;
		this.content = content;
	}

	@Override
	public final void onClick(View v) {
		String nickFromUrl = view.getIntent().getStringExtra("nick");
		// A missing or empty extra becomes "", so openPersonalHomePage never receives null here.
		if (TextUtils.isEmpty(nickFromUrl)) {
			nickFromUrl = "";
		}
		ActivityLauncher.openPersonalHomePage(view, content, nickFromUrl);
		StatsReporter.report("gue_300402_1", "btn|1");
	}
}
