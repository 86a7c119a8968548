package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.view.View;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 提交打分
 */
final class SubmitClickListener implements View.OnClickListener {

	final GameGoddessFragment fragment;

	SubmitClickListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.goddessData == null || !fragment.canScore) {
			return;
		}
		if (NetworkUtils.checkNetworkOrTip(fragment.context)) {
			StatsReporter.report("gue_300100_1", "btn|2");
			fragment.submitScoreRequest();
		}
	}

}
