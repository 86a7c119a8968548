/*
 * Ends the first quarter-turn of a flip to the back, or the second of a flip to the front, by
 * clearing the front view's animation and setting both visibilities from showingFront.
 */
package com.mivaro.gameunion.view.rotate;

import android.view.View;
import android.view.animation.Animation;

final class FlipToBackListener implements Animation.AnimationListener {
	final ViewFlipAnimator rotator;
	FlipToBackListener(ViewFlipAnimator animator) {
		rotator = animator;
	}
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (rotator.frontView == null || rotator.backView == null) {
			return;
		}

		rotator.frontView.clearAnimation();
		rotator.frontView.setVisibility(rotator.showingFront ? View.VISIBLE : View.INVISIBLE);
		
		rotator.backView.setVisibility(rotator.showingFront ? View.INVISIBLE : View.VISIBLE);
		
		// When flipping to the back, turns the back view from -90 to 0 degrees to finish the flip;
		// a flip to the front stops here.
		if (!rotator.showingFront) {
			rotator.startRotation(rotator.backView, -90.0f, 0.0f, rotator.frontListener);
		}
	}
}
