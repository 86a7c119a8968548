/*
 * Keeps every navigation inside the web dialog's WebView and drives its loading, error and reload
 * views, using loadFailed to carry an error through to onPageFinished.
 */
package com.mivaro.gameunion.floatdialog;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.safewebview.SafeWebViewClient;

final class WebDialogViewClient extends SafeWebViewClient {
	final WebFloatDialog owner;

	WebDialogViewClient(WebFloatDialog owner) {

		this.owner = owner;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is stored even when offline, so a later reload click loads it; returning true
		// stops the WebView from loading it by itself.
		owner.url = url;
		if (NetworkUtils.isNetworkConnected(owner.hostContext)) {
			owner.webView.loadUrl(owner.url);
		}
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, 
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		owner.webView.clearCache(true);
		owner.loadFailed = true;
		owner.showReloadingView();
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// onPageFinished also follows a failed load, so the flag keeps the reload view up instead
		// of hiding every view.
		if (owner.loadFailed) {
			owner.webView.clearCache(true);
			owner.showReloadingView();
		} else {
			owner.hideAllView();
		}
	}
	
}
