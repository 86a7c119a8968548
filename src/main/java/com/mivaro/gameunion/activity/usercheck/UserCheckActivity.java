/*
 * Shows an agreement screen with three checkboxes and two buttons, unless a stored type-4 entry
 * already holds "1" or "0". In that case it opens the splash screen if it is not already running
 * and closes itself. Otherwise it initialises the account helper, sends the app-run broadcast, and
 * sets up the three agreement views. It then wires the buttons to listeners that receive this
 * activity.
 */
package com.mivaro.gameunion.activity.usercheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.ResultCodeEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.AppRunBroadcaster;
import com.mivaro.gameunion.view.checkbox.UserAgreementView;

@SuppressLint("HandlerLeak")
public class UserCheckActivity extends Activity {

    /**
     * 取消
     */
    private Button cancelButton;
    /**
     * 确定
     */
    private Button confirmButton;

    /**
     * 服务
     */
    UserAgreementView serviceAgreementView;
    /**
     * 隐私
     */
    UserAgreementView privacyAgreementView;
    /**
     * 营销
     */
    UserAgreementView marketingAgreementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示程序的标题栏;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);

        // A null entry or an empty message falls through to the full agreement screen.
        ResultCodeEntity codeEntity = TypeJsonDao.getTypeJson(GameUnionApplication.getContext(), 4);
        if (codeEntity != null && !TextUtils.isEmpty(codeEntity.message)) {
            // The return skips everything below, so neither account initialisation nor the
            // broadcast happens on this path.
            if (codeEntity.message.equals("1") || codeEntity.message.equals("0")) {
                ActivityLauncher.openSplashIfNotRunning();
                finish();
                return;
            }
        }

        // Reached only when the stored entry is missing or holds a value other than "1" or "0".
        AccountHelper.initialize();
        AppRunBroadcaster.sendAppRunBroadcast();

        // 服务协议
        serviceAgreementView = (UserAgreementView) findViewById(R.id.userAgreementView);
        // 提升服务协议
        privacyAgreementView = (UserAgreementView) findViewById(R.id.improveAgreementView);
        // 营销服务协议
        marketingAgreementView = (UserAgreementView) findViewById(R.id.serviceAgreementView);
        // 默认勾选状态
        serviceAgreementView.setChecked(true);
        privacyAgreementView.setChecked(true);
        marketingAgreementView.setChecked(false);

        serviceAgreementView.setCheckText(getString(R.string.agree_service_agreement));
        serviceAgreementView.setUrlColor(this.getResources().getColor(R.color.green_color));
        serviceAgreementView.setLink(this.getString(R.string.color_service_agreement),
                ApiUrls.SERVICE_AGREEMENT_URL);

        privacyAgreementView.setCheckText(getString(R.string.agree_privacy_agreement));
        privacyAgreementView.setUrlColor(this.getResources().getColor(R.color.green_color));
        privacyAgreementView.setLink(this.getString(R.string.color_improve_agreement),
                ApiUrls.SERVICE_IMPROVEMENT_URL);

        marketingAgreementView.setCheckText(getString(R.string.agree_marketing_agreement));
        // Unlike the other two views, which get green link text and a URL, this one receives null
        // for both.
        marketingAgreementView.setLink(null, null);

        cancelButton = (Button) findViewById(R.id.cancelBtn);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        // Both listeners get this activity, and onCreate itself never reads the checkbox states.
        cancelButton.setOnClickListener(new FinishClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
}
