package com.mivaro.gameunion.activity.gift;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.DialogCallback;
import com.valvifen.qcoinsdk.QihooCoinSdk;

/**
 * 金币不足提示框：确认后去充值。
 */
final class CoinNotEnoughListener implements DialogCallback {
    final GiftWebViewActivity activity;

    CoinNotEnoughListener(GiftWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        QihooCoinSdk.launchCharge(activity, LoginManager.getUserId(), LoginManager.getQt());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
