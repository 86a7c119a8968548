/*
 * Runs the delayed user-name check, but only if the password field still has focus when it runs. A
 * focus change that ends away from that field therefore does nothing.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import com.qihoo.gamecenter.sdk.login.a.b;

final class DelayedCheckRunnable implements Runnable {
    final PasswordFocusListener focusListener;

    DelayedCheckRunnable(PasswordFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public final void run() {
        if (this.focusListener.subView.inputView.isPasswordFocused()) {
            String userName = this.focusListener.subView.inputView.getUserName();
            b.b(this.focusListener.subView.context, userName, new UserNameCheckCallback(this));
        }
    }
}
