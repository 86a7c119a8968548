/*
 * Pull-to-refresh header that wraps a LoadingDotsView filling a centered LinearLayout and sets its
 * height to the current pull distance. The refresh threshold is unit / 0.625, the height at which
 * the dots' circle reaches its natural size; for example, it is 112 px when unit is 70 px.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zentero.framework.ui.view.PullState;
import com.zentero.framework.ui.view.RefreshHeader;

public final class ProgressHeaderLayout extends RefreshHeader {

	public ProgressHeaderLayout(Context context) {
		super(context);
	}

	private LoadingDotsView dotsView;

	@Override
	protected final View createView() {
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setGravity(Gravity.CENTER);

		dotsView = new LoadingDotsView(this, context);
		dotsView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		wrapper.addView(dotsView);
		return wrapper;
	}

	@Override
	protected final void updateHeight(int pullDistance) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dotsView
				.getLayoutParams();
		lp.height = pullDistance;
		dotsView.setLayoutParams(lp);
	}

	@Override
	protected final int getRefreshHeight() {
		return (int) (dotsView.unit / 0.625f);
	}

	@Override
	protected final int getCurrentHeight() {
		return dotsView.getLayoutParams().height;
	}

	@Override
	protected final void onStateChanged(PullState oldState, PullState newState) {
		// The dots start on entering REFRESHING and stop on leaving it, so other transitions leave
		// the animation untouched.
		if (newState == PullState.REFRESHING) {
			dotsView.setRunning(true);
		}
		if (oldState == PullState.REFRESHING) {
			dotsView.setRunning(false);
		}
	}
}
