/*
 * Back handler: through the form state, it asks the VerifyPanel's SubCtrlLoginView to go back from
 * the panel's root view, and does nothing when no login view is set.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    final FormState state;

    public BackClickListener(FormState state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        VerifyPanel panel = state.panel;
        if (panel.loginView != null) {
            panel.loginView.goBack(panel.rootView);
        }
    }
}
