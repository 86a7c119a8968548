/*
 * Slides a panel inside a LinearLayout in or out from the bottom by animating its bottom margin
 * between minus the content's measured height and zero. The constructor sets the starting margin
 * and makes the panel visible. Each frame then recomputes the margin from interpolatedTime and
 * requests layout. When a hide finishes, the panel and the extra views passed in are set to GONE.
 */
package com.mivaro.gameunion.view.slide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class BottomSlideAnimation extends Animation {
	private LinearLayout.LayoutParams layoutParams;
	/** 隐藏结束时一并隐藏的指示标 */
	private View[] panelItems;
	private View view;
	private int height;
	private int mode;

	/**
	 * @param panelLayout 滑出/收起的面板（父布局为LinearLayout）
	 * @param panelContent 面板内容，取其测量高度
	 * @param mode 0显示，1隐藏
	 * @param panelItems 隐藏结束时一并隐藏的视图
	 */
	public BottomSlideAnimation(View panelLayout, View panelContent, int mode, View... panelItems) {
		this.panelItems = panelItems;
		this.view = panelLayout;
		// Uses the height already measured; unmeasured content reports 0, and the panel then does
		// not move.
		height = panelContent.getMeasuredHeight();
		layoutParams = (LinearLayout.LayoutParams) panelLayout.getLayoutParams();
		this.mode = mode;
		// Any mode other than 0 is treated as a hide.
		if (this.mode == 0) {
			layoutParams.bottomMargin = -height;
		} else {
			layoutParams.bottomMargin = 0;
		}
		panelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Example with height 200 and time 0.25: showing gives margin -200 + 50 = -150, and hiding
		// gives -50.
		if (interpolatedTime < 1.0f) {
			if (mode == 0) {
				// 显示
				layoutParams.bottomMargin = -height + (int) (height * interpolatedTime);
			} else {
				// 隐藏
				layoutParams.bottomMargin = -(int) (height * interpolatedTime);
			}
			view.requestLayout();
		} else if (mode == 0) {
			// 显示
			layoutParams.bottomMargin = 0;
			view.requestLayout();
		} else {
			// 隐藏
			layoutParams.bottomMargin = -height;
			// 都隐藏掉
			view.setVisibility(View.GONE);
			// The extra views are hidden only when a hide finishes; showing leaves them unchanged.
			for (View item : panelItems) {
				item.setVisibility(View.GONE);
			}

			view.requestLayout();
		}
	}
}
