/*
 * Handles a tap on tab view 3, the second pair's button. Unless type 2 is already selected, it
 * flips the second pair forward and the first back, stores type 2 and enables the register button.
 */
package com.mivaro.gameunion.activity.login;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ThirdTabClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tab views are numbered 1 to 4; 1 and 2 belong to the first type, 3 and 4 to the second
        int tab = 3;
        // Runs only after onCreate has found all four tab views. It relies on the animators that
        // refreshLoginState creates while the type is 0.
        if (this.activity.firstTabButton != null && this.activity.firstTabIndicator != null && this.activity
                .secondTabButton != null && this.activity.secondTabIndicator != null) {
            boolean alreadyCurrent;
            // A tap on the already selected type exits early. Type 0 matches neither group and
            // falls through to the switch.
            if (this.activity.currentLoginType == 2) {
                if (tab == 3) {
                    alreadyCurrent = true;
                } else {
                    alreadyCurrent = tab == 4;
                }
                if (alreadyCurrent) {
                    return;
                }
            } else if (this.activity.currentLoginType == 1) {
                if (tab == 1) {
                    alreadyCurrent = true;
                } else {
                    alreadyCurrent = tab == 2;
                }
                if (alreadyCurrent) {
                    return;
                }
            }
            if (2 == tab) {
                this.activity.firstTabAnimator.flipToFront();
                this.activity.secondTabAnimator.flipToBack();
                this.activity.currentLoginType = 1;
            } else if (3 == tab || 4 == tab) {
                this.activity.secondTabAnimator.flipToFront();
                this.activity.firstTabAnimator.flipToBack();
                this.activity.currentLoginType = 2;
            }
            this.activity.registerButton.setEnabled(true);
        }
    }
}
