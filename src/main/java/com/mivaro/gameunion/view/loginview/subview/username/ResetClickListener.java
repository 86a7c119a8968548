/*
 * Sends the login view to sub view 0, then clears the input fields and error message. The clearing
 * is skipped while inputView is unbound.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final AccountLoginSubView subView;

    ResetClickListener(AccountLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onClick(View v) {
        subView.loginView.switchSubView(subView.rootView, 0, null);
        if (subView.inputView != null) {
            subView.inputView.clearInputs();
        }
    }
}
