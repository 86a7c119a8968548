package com.mivaro.gameunion.view.loginview;

import android.view.View;

import com.mivaro.gameunion.view.loginview.subview.verify.VerifyPanel;

/**
 * 手机登录页上的链接：打开另一个子界面（如用户名注册），返回键可回到手机登录
 */
final class SubViewLinkListener implements View.OnClickListener {
    final VerifyPanel panel;
    final int viewType;

    SubViewLinkListener(VerifyPanel panel, int viewType) {
        this.panel = panel;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View v) {
        panel.showView(viewType);
    }
}
