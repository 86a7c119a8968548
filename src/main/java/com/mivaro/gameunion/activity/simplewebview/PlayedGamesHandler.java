/*
 * Message dispatcher for NearByPlayedGames that turns numeric codes into UI work on the activity:
 * progress, fetch-button visibility, toasts, login, reload after login, finishing and opening a
 * game detail. Codes come from classes such as ProgressChromeClient (1), TokenUpdateReceiver (9),
 * FinishReceiver (11) and OrderResultReceiver (12).
 */
package com.mivaro.gameunion.activity.simplewebview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

final class PlayedGamesHandler extends Handler {
	final NearByPlayedGames games;

	PlayedGamesHandler(NearByPlayedGames games) {
		super();
		this.games = games;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// msg.obj must hold an Integer, as ProgressChromeClient sends; any other type fails
			// the cast.
			int value = (Integer) msg.obj;
			games.onProgress(value);
		} else if (msg.what == 2) {
			if (games.fetchButton != null) {
				games.fetchButton.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 3) {
			if (games.fetchButton != null) {
				games.fetchButton.setVisibility(View.GONE);
			}
		} else if (msg.what == 5) {
		} else if (msg.what == 6) {
			// Codes 5 and 8 are accepted without any action; only code 6 shows the failure toast.
			ToastUtil.showToast(games, R.string.gcenter_bonus_fetch_failure);
		} else if (msg.what == 4) {
			LoginManager.showLogin();
		} else if (msg.what == 7) {
			ToastUtil.showToast(games, msg.obj.toString());
		} else if (msg.what == 9) {
			ToastUtil.showToast(games, R.string.login_success);
			// initCookie runs before reload, so whatever it sets is in place when the page is
			// fetched again.
			games.initCookie(games.url);
			games.webView.reload();
		} else if (msg.what == 8) {

		} else if (msg.what == 11) {
			games.finish();
		} else if (msg.what == 10) {
			String chid = (String) msg.obj;
			ActivityLauncher.openGameDetail(games, null, chid, false);
		} else if (msg.what == 12) {
			ToastUtil.showToast(games, R.string.recharge_success);
		}

		super.handleMessage(msg);
	}
}
