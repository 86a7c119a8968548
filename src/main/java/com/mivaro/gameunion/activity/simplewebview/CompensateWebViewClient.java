/*
 * WebView client for a NearByPlayedGames screen that routes every tapped link through the
 * activity's own loadUrl and switches between page and reload views. It shares the activity's url,
 * webView and loadComplete fields. An error sets loadComplete, and onPageFinished reads that flag
 * to show the reload view instead of calling hideAllView.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.safewebview.SafeWebViewClient;

final class CompensateWebViewClient extends SafeWebViewClient {
	final NearByPlayedGames games;

	private CompensateWebViewClient(NearByPlayedGames paramMyTophotGamesActivity) {
		super();
		this.games = paramMyTophotGamesActivity;
	}

	CompensateWebViewClient(NearByPlayedGames paramMyTophotGamesActivity, byte marker) {
		this(paramMyTophotGamesActivity);
	}

	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Returning true below stops the WebView from loading the link itself, so when offline a
		// tap only updates games.url and nothing loads.
		games.url = paramString;
		if (NetworkUtils.isNetworkConnected(games.getApplicationContext()))
			games.loadUrl(games.url);
		return true;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		games.webView.clearCache(true);
		games.loadComplete = true;
		games.showReloadingView();
	}

	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);

		if (games.loadComplete) {
			games.webView.clearCache(true);
			games.showReloadingView();
		} else {
			games.hideAllView();
		}
	}
}
