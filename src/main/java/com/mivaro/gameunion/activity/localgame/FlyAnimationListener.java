/*
 * Loops a fly-in animation. When one run ends and the activity's flyAnimationRunning flag is still
 * set, it restarts the animation on the same image view from the stored start coordinates.
 * Clearing that flag lets the current run finish and stops the loop.
 */
package com.mivaro.gameunion.activity.localgame;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

/**
 * 飞入动画的监听器
 * 
 * 
 */
final class FlyAnimationListener implements AnimationListener {

	final LocalGameActivity activity;
	final ImageView imageView;
	final float startX;
	final float startY;

	FlyAnimationListener(LocalGameActivity activity, ImageView imageView,
			float x1, float y1) {
		this.activity = activity;
		this.imageView = imageView;
		this.startX = x1;
		this.startY = y1;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (activity.flyAnimationRunning) {
			activity.startFlyAnimation(imageView, startX, startY);
		}
	}

}
