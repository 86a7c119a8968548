/*
 * Runnable that starts the loading layout's frame animation whenever it runs.
 */
package com.valvifen.qcoinsdk.main.customview;

/**
 * @description 启动加载帧动画
 */
final class LoadingStarter implements Runnable {

	final QcSdkLoadingLayout layout;

	LoadingStarter(QcSdkLoadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		layout.frameAnimation.start();
	}
}
