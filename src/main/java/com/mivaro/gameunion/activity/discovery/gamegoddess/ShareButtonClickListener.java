package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 结果页的分享按钮：打开女神的评分/分享页
 */
final class ShareButtonClickListener implements View.OnClickListener {

	final GameGoddessFragment fragment;

	ShareButtonClickListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.goddessData == null) {
			return;
		}
		StatsReporter.report("gue_300200_1", "btn|5");
		ActivityLauncher.openGoddessScoreWebView(fragment.context, fragment.goddessData.qid,
				fragment.goddessData.nick, false);
	}

}
