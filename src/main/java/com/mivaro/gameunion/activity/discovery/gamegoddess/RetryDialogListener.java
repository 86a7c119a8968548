/*
 * Error-dialog callback: confirming refetches the goddess data with the login state read at that
 * moment, and cancel or dismiss does nothing.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * 错误对话框的按钮点击事件
 */
final class RetryDialogListener implements DialogCallback {

	final GameGoddessFragment fragment;

	RetryDialogListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		fragment.fetchGoddessData(LoginManager.isLoggedIn());
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onDismiss() {
	}

}
