/*
 * Wraps a spinning icon. The constructor inflates the layout and loads the rotate animation, and
 * showLoading, hideLoading and stopLoading restart or end that animation on the icon. In the
 * layout editor nothing is inflated, so every field stays null.
 */
package com.mivaro.gameunion.view.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.gameunion.R;

public class ColorLoadingProgressView extends FrameLayout {

	private ImageView iconView;
	private Context context;
	private Animation spinAnimation;

	public ColorLoadingProgressView(Context context) {
		this(context, null);
	}

	public ColorLoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			this.context = context;
			LayoutInflater.from(this.context).inflate(
					R.layout.color_loading_progress_layout, this);

			iconView = (ImageView) findViewById(R.id.icon_view);
			spinAnimation = AnimationUtils.loadAnimation(this.context,
					R.anim.progress_rotate);
		}
	}

	public final void showLoading() {
		// Resetting and clearing first makes each show restart the spin from its first frame
		// instead of resuming it.
		spinAnimation.reset();
		iconView.clearAnimation();
		iconView.startAnimation(spinAnimation);
		setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		spinAnimation.reset();
		iconView.clearAnimation();
		setVisibility(View.GONE);
	}

	public final void setDefaultIcon() {
		// The null check covers the layout-editor case, where no icon view is looked up.
		if (iconView != null) {
			iconView.setImageResource(R.drawable.default_loader_icon);
		}
	}

	/**
	 * Stops the spin but, unlike hideLoading, leaves the view visible, so the icon stays on screen
	 * without moving.
	 */
	public final void stopLoading() {
		spinAnimation.reset();
		iconView.clearAnimation();
	}
}
