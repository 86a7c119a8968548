package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.view.View;
import android.view.animation.Animation;

/**
 * 结果页淡入结束：显示分数区、关注/聊天按钮和分数等级图标
 */
final class ResultAnimationListener implements Animation.AnimationListener {

	final GameGoddessFragment fragment;

	ResultAnimationListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.resultLayout.setVisibility(View.VISIBLE);
		fragment.chatButton.setVisibility(View.VISIBLE);
		int level = fragment.currentScore / 10 + 1;
		fragment.setRankIcon(level > 10 ? 10 : level);
		fragment.rankIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

}
