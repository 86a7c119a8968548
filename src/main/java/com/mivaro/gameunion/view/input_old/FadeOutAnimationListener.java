package com.mivaro.gameunion.view.input_old;

import android.view.View;
import android.view.animation.Animation;

/**
 * 录音提示淡出结束后隐藏
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {

	final SubCtrlUserInfputView view;

	FadeOutAnimationListener(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.recordAnimLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
