/*
 * Opens password recovery through LoginManager on each click. updateLoadingState disables hintText
 * during loading, which stops clicks at that time.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;

final class OperateClickListener implements View.OnClickListener {
	final AccountLoginSubView subView;
	
	OperateClickListener(AccountLoginSubView subView) {
		this.subView = subView;
	}
	
	@Override
	public final void onClick(View view) {
		LoginManager.openFindPassword();
	}
}
