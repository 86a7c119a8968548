/*
 * Closes the consent screen without saving any choice; UserCheckActivity binds it to the cancel
 * button.
 */
package com.mivaro.gameunion.activity.usercheck;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final UserCheckActivity activity;

    FinishClickListener(UserCheckActivity checkActivity) {
        this.activity = checkActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
