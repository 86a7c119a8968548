/*
 * Task that MainActivity.onCreate posts 1.5 seconds after start so LoginManager can log in
 * automatically if needed.
 */
package com.mivaro.gameunion.activity.main;

import com.mivaro.gameunion.activity.login.LoginManager;

/** 检查自动登录. */
final class LoginCheckRunnable implements Runnable {
	final MainActivity activity;

	LoginCheckRunnable(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LoginManager.autoLoginIfNeeded();
	}
}
