/*
 * Handles the charge broadcast that CoinsAccountActivity registers for. It shows a success toast
 * when the broadcast's result code is 1 and does nothing for any other code.
 */
package com.mivaro.gameunion.coinsaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class ChargeResultReceiver extends BroadcastReceiver {

    final CoinsAccountActivity activity;

    ChargeResultReceiver(CoinsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // getResultCode reads the result code carried by the broadcast; the balance text is not
        // refreshed from here.
        int resultCode = getResultCode();
        if (resultCode == 1) {
            ToastUtil.showToast(activity, R.string.charge_success);
        }
    }
}
