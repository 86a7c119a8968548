/*
 * Returns the web dialog to its reload view after the delayed offline retry.
 */
package com.mivaro.gameunion.floatdialog;

final class WebReloadRunnable implements Runnable {
	final WebFloatDialog owner;

	WebReloadRunnable(WebFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideAllView();
		owner.showReloadingView();
	}
}
