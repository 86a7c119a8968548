/*
 * Chrome client for NearByPlayedGames whose alert and console overrides only defer to the base
 * class. Its one added behavior forwards each loading-progress value to the activity's handler as
 * message 1, with the int in msg.obj. PlayedGamesHandler unpacks that message and passes the value
 * to onProgress.
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.mivaro.safewebview.SafeWebChromeClient;

final class ProgressChromeClient extends SafeWebChromeClient {
	final NearByPlayedGames games;

	ProgressChromeClient(NearByPlayedGames games) {
		super();
		this.games = games;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// obtainMessage boxes newProgress as an Integer, the type the receiving side casts back.
		games.handler.obtainMessage(1, newProgress).sendToTarget();
	}

}
