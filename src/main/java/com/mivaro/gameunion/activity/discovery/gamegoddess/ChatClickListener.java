package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 结果页的“关注/聊天”按钮：未关注时关注她，已关注时打开聊天
 */
final class ChatClickListener implements View.OnClickListener {

	final GameGoddessFragment fragment;

	ChatClickListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.goddessData == null) {
			return;
		}
		String following = fragment.goddessData.isFollowing;
		if (TextUtils.isEmpty(following) || "0".equals(following)) {
			StatsReporter.report("gue_300200_1", "btn|3");
			fragment.followGoddess();
		} else {
			StatsReporter.report("gue_300200_1", "btn|4");
			fragment.shareGoddess();
		}
	}

}
