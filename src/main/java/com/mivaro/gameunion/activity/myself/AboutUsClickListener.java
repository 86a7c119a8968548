/*
 * Opens the service agreement in a simple web view on top of the owning activity. The page is
 * titled with the localized service agreement string and loads the fixed URL from ApiUrls.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.res.Resources;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

// 服务条款
final class AboutUsClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Resources res = activity.getResources();
        String title = res.getString(R.string.service_agreement);
        String sertem_url = ApiUrls.SERVICE_AGREEMENT_URL;

        ActivityLauncher.openSimpleWebView(activity, title, sertem_url, true);
    }
}
