/*
 * WebView client that keeps navigation to the app's own gift and CDN hosts inside the fragment and
 * hands every other link to an external app. It drives the fragment's loading, reload and content
 * views from page errors and page completion through the shared loadFailed flag.
 */
package com.mivaro.gameunion.activity.gift;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.safewebview.SafeWebViewClient;

/**
 * @title GiftFragmentWebViewClient
 * @package com.mivaro.gameunion.activity.gift
 */
 final class GiftFragmentWebViewClient extends SafeWebViewClient {
    final GiftWebFragment fragment;

    GiftFragmentWebViewClient(GiftWebFragment gift){
        fragment = gift;

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Always returns true, so the WebView never follows a link by itself. Own-host links are
     * loaded through fragment.loadUrl, others go out as a browsable VIEW intent, and a null url is
     * dropped.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isOwnPage(url)) {
            fragment.loadUrl(url);
        } else if (url != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // NEW_TASK lets the intent start from the WebView's context even when that context
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no application can open this link
            }
        }
        return true;
    }

    /**
     * True only for http or https urls whose host equals, ignoring case, the host of GIFT_MINE_URL
     * or of CdnUrls.BASE_URL. For example, a mailto: link has no host and returns false.
     */
    private static boolean isOwnPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(ApiUrls.GIFT_MINE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(CdnUrls.BASE_URL).getHost());
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Setting loadFailed makes the following onPageFinished skip hideAllView, so the reload
        // view stays until onReloadDataClick or a token update clears the flag.
        fragment.showReloadingView();
        fragment.loadFailed = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (!fragment.loadFailed) {
            fragment.hideAllView();
        }
        super.onPageFinished(view, url);
    }
}
