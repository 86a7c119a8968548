/*
 * Advances the dots view's offset by 1.8 modulo 99 and redraws it every 20 ms, giving one full
 * cycle per 55 ticks.
 */
package com.valvifen.qcoinsdk.main.customview;

/**
 * 圆点缩放动画
 * */
final class DotsAnimator implements Runnable {

	final LoadingDotsView view;

	DotsAnimator(LoadingDotsView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.offset += 1.8f;
		view.offset %= 33 * 3;
		view.invalidate();
		view.postDelayed(view.animator, 1000 / 50);
	}
}
