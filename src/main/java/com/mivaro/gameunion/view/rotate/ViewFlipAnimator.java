/*
 * Flips between two stacked views by turning the visible one edge-on, swapping visibilities, then
 * turning the other one in, each step a 200 ms Rotate3dAnimation. flipToBack and flipToFront set
 * currentView and showingFront and start the first quarter-turn; the two listener objects read
 * that shared state when each turn ends and then start or skip the second turn. setShowFront jumps
 * to a side with no animation.
 */
package com.mivaro.gameunion.view.rotate;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 隐藏在前面的View显示到后面，显示后面的View隐藏
 * 
 *
 */
public final class ViewFlipAnimator {

	public final String name = "Rotate2ViewByYUse2D";

	View frontView = null;
	View backView = null;
	private View currentView = null;

	FlipToBackListener backListener = new FlipToBackListener(this);
	FlipToFrontListener frontListener = new FlipToFrontListener(this);
	
	/**
	 * Read by both listeners to decide visibilities and whether a second quarter-turn follows.
	 */
	boolean showingFront = true;

	private boolean vertical = true;
	private int duration = 200; // 动画时间

	/**
	 * @param front
	 *            第一个要显示的View
	 * @param back
	 *            第二个要显示的View
	 * @param IsShowFront
	 *            是否默认显示前一个View，否则显示后一个View
	 * @param vertical
	 *            是垂直方向否则水平方向
	 */
	public ViewFlipAnimator(View front, View back, boolean IsShowFront,
			boolean vertical) {
		this.frontView = front;
		this.backView = back;
		this.currentView = front;
		this.vertical = vertical;
		// Runs after both views are stored; if either is null nothing changes and showingFront
		// stays true.
		setShowFront(IsShowFront);
	}

	public final void setShowFront(boolean showFront) {
		if (frontView == null || backView == null) {
			return;
		}
		showingFront = showFront;

		currentView = showFront ? frontView : backView;

		frontView.clearAnimation();
		backView.clearAnimation();

		frontView.setVisibility(showFront ? View.VISIBLE : View.INVISIBLE);
		backView.setVisibility(showFront ? View.INVISIBLE : View.VISIBLE);
	}

	public final void flipToBack() {
		// The currentView check makes a repeat call while already on the back do nothing.
		if (frontView != null && backView != null && currentView != backView) {
			currentView = backView;
			showingFront = false;

			startRotation(frontView, 0.0f, 90.0f, backListener);
		}
	}

	public final void flipToFront() {
		if (frontView != null && backView != null && currentView != frontView) {
			currentView = frontView;
			showingFront = true;

			startRotation(backView, 0.0f, -90.0f, frontListener);
		}
	}

	/**
	 * 旋转
	 * 
	 * @param view
	 *            旋转视图
	 * @param fromDegress
	 *            起始度数
	 * @param toDegress
	 *            目标度数
	 * @param l
	 *            结束事件
	 */
	final void startRotation(View view, float fromDegress, float toDegress,
			Animation.AnimationListener l) {
		if (view != null) {
			// The pivot is the view's current center, so a view not yet laid out, with width and
			// height 0, turns about its top-left corner.
			float center_x = view.getWidth() / 2.0f;
			float center_y = view.getHeight() / 2.0f;
			Rotate3dAnimation animation = new Rotate3dAnimation(fromDegress,
					toDegress, center_x, center_y, vertical ? Rotate3dAnimation.AXIS_X
							: Rotate3dAnimation.AXIS_Y);
			animation.setDuration(duration);
			animation
					.setFillAfter(true); // 动画执行结束后保持最后的状态，而不会跳转到动画之前的状态
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setAnimationListener(l);
			view.startAnimation(animation);
		}
	}
}
