/*
 * Click handler that asks the panel's SubCtrlLoginView to show sub-view 0 in place of the panel's
 * root view.
 */
package com.mivaro.gameunion.view.loginview.subview;

import android.view.View;

public final class SwitchListener implements View.OnClickListener {

    final LoginPanel panel;

    public SwitchListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.loginView.showSubView(panel.rootView, 0);
    }
}
