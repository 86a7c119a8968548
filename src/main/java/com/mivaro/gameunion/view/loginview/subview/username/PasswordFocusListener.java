/*
 * Schedules a user-name check 500 ms after each focus change of the password field, whether focus
 * was gained or lost.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {

    final AgreementLoginSubView subView;

    PasswordFocusListener(AgreementLoginSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.subView.inputView.postDelayed(new DelayedCheckRunnable(this), 500);
    }
}
