/*
 * Opens the coin SDK's bill screen when the bill button is tapped. The user id and qt value are
 * read from LoginManager at click time, not when the listener is built.
 */
package com.mivaro.gameunion.coinsaccount;

import android.view.View;

import com.valvifen.qcoinsdk.QihooCoinSdk;
import com.mivaro.gameunion.activity.login.LoginManager;

final class BillClickListener implements View.OnClickListener {

    final CoinsAccountActivity activity;

    BillClickListener(CoinsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        QihooCoinSdk.launchBill(activity, LoginManager.getUserId(), LoginManager.getQt());
    }
}
