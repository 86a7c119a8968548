package com.mivaro.gameunion.activity.gift;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * 未登录提示框：确认后去登录。
 */
final class NoLoginListener implements DialogCallback {
    final GiftWebViewActivity activity;

    NoLoginListener(GiftWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        LoginManager.showLogin();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
