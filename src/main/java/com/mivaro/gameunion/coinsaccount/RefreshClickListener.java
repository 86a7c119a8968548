/*
 * Triggers a manual balance refresh on loadingView2. refreshBalance ignores the tap while an
 * earlier request is still pending.
 */
package com.mivaro.gameunion.coinsaccount;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final CoinsAccountActivity activity;

    RefreshClickListener(CoinsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshBalance(true);
    }
}
