package com.mivaro.gameunion.view.slide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.mivaro.gameunion.activity.localgame.GameItemHolder;

public final class BottomSlideAnimation extends Animation {
	private LinearLayout.LayoutParams layoutParams;
	private GameItemHolder holder;
	private View view;
	private int height;
	private int mode;

	public BottomSlideAnimation(GameItemHolder holder, int mode) {
		this.holder = holder;
		this.view = holder.panelLayout;
		height = holder.panelContent.getMeasuredHeight();
		layoutParams = (LinearLayout.LayoutParams) holder.panelLayout.getLayoutParams();
		this.mode = mode;
		if (this.mode == 0) {
			layoutParams.bottomMargin = -height;
		} else {
			layoutParams.bottomMargin = 0;
		}
		holder.panelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (mode == 0) {
				// 显示
				layoutParams.bottomMargin = -height + (int) (height * interpolatedTime);
			} else {
				// 隐藏
				layoutParams.bottomMargin = -(int) (height * interpolatedTime);
			}
			String message = "anim height " + layoutParams.bottomMargin;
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
			holder.panelItem1.setVisibility(View.GONE);
			holder.panelItem2.setVisibility(View.GONE);
			holder.panelItem3.setVisibility(View.GONE);
			holder.panelItem4.setVisibility(View.GONE);

			view.requestLayout();
		}
	}
}
