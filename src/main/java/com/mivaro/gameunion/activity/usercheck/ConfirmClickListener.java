/*
 * Handles the confirm button on the consent screen. When the required service agreement is ticked,
 * it stores the other two choices, opens the splash screen and closes the activity. Otherwise it
 * shows a toast and leaves the screen open.
 */
package com.mivaro.gameunion.activity.usercheck;

import android.view.View;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.ResultCodeEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;

final class ConfirmClickListener implements View.OnClickListener {
    final UserCheckActivity activity;

    ConfirmClickListener(UserCheckActivity checkActivity) {
        this.activity = checkActivity;
    }

    @Override
    public final void onClick(View v) {
        // The three views are assigned in UserCheckActivity.onCreate; if any is still null the
        // click does nothing, not even the toast.
        if (this.activity.serviceAgreementView != null && this.activity.privacyAgreementView != null && this.activity.marketingAgreementView != null) {
            if (this.activity.serviceAgreementView.isChecked()) {
                AccountHelper.setImproveAgreed(this.activity.privacyAgreementView.isChecked());
                boolean marketingAgreed = this.activity.marketingAgreementView.isChecked();
                ResultCodeEntity codeEntity = new ResultCodeEntity();
                // Record type 4 holds the marketing choice as "1" or "0", and UserCheckActivity
                // reads the same type on start and skips this screen only when it is "1".
                codeEntity.code = 4;
                codeEntity.message = marketingAgreed ? "1" : "0";
                TypeJsonDao.saveTypeJson(GameUnionApplication.getContext(), codeEntity);
                ActivityLauncher.openSplashIfNotRunning();
                this.activity.finish();
                return;
            }
            ToastUtil.show(this.activity, R.string.must_agrre_user_check);
        }
    }
}
