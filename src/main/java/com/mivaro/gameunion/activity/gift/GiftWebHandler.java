/*
 * Turns the numbered messages posted by the gift fragment's clients, receivers and script bridge
 * into fragment actions. Code 1 updates progress, 7 opens a detail or rule screen, 4 shows login,
 * 9 refreshes cookies and reloads the gift page, and 8 reloads the current page. Other codes reach
 * only the base handler.
 */
package com.mivaro.gameunion.activity.gift;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * @title GiftWebHandler
 * @package com.mivaro.gameunion.activity.gift
 */
final class GiftWebHandler extends Handler {
    final GiftWebFragment fragment;

    GiftWebHandler(GiftWebFragment gift){
        fragment = gift;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            int progress = (Integer) msg.obj;
            fragment.onProgress(progress);

        } else if (msg.what == 7) {
            String goldUrl = (String) msg.obj;
            // The detail check runs first, so a url containing both paths opens the detail screen,
            // and urls matching neither are ignored. The CDN base is prefixed to the value as
            // received.
            if (goldUrl.contains("/gift/detail")) {
                ActivityLauncher.openGiftWebView(fragment.rootView.getContext(), CdnUrls.BASE_URL + (String) msg.obj);
            } else if (goldUrl.contains("/common/goldrule")) {

                ActivityLauncher.openSimpleWebView(fragment.rootView.getContext(), "金币规则", CdnUrls.BASE_URL + "2" + goldUrl, false);
            }
        } else if (msg.what == 4) {
            LoginManager.showLogin();
        } else if (msg.what == 9) {
            // The flag is cleared and the cookies are rewritten before loading, so the new token
            // is sent and a successful load can hide the loading view.
            fragment.loadFailed = false;
            ToastUtil.show(fragment.rootView.getContext(), R.string.update_token);
            fragment.initCookie(ApiUrls.GIFT_MINE_URL);
            fragment.showLoadingView();
            fragment.loadUrl(ApiUrls.GIFT_MINE_URL);
        } else if (msg.what == 8) {
            if (fragment.webView != null)
                fragment.webView.reload();
        }
        super.handleMessage(msg);
    }
}
