/*
 * Receives the profile response and fills the page. Failures and missing data show the reloading
 * view only when needRefresh is set. On success the counters and needRefresh are reset, userInfo
 * is stored, the lists are parsed and showUserInfo draws the page.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.FeedEntity;
import com.mivaro.gameunion.entity.LatestPlay;
import com.mivaro.gameunion.entity.LatestVisitor;
import com.mivaro.gameunion.entity.MedalEntity;
import com.mivaro.gameunion.entity.MedalInfoEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;

final class HomePageInfoCallback implements LoginResultListener {
	final PersionalHomePageActivity activity;
	HomePageInfoCallback(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoginResult(int resultCode, String errorString,
			String responseStr, UserInfoEntity userInfo) {
		// Both inner branches do the same thing, so any nonzero code with needRefresh set stops
		// here. Without needRefresh the method goes on and hides all views.
		if (resultCode != 0) {
			if (resultCode != 3000 && resultCode != 2000) {
				if (activity.needRefresh) {
					activity.showReloadingView();
					return;
				}
			} else if (activity.needRefresh) {
				activity.showReloadingView();
				return;
			}
		}
		// 隐藏所有界面
		activity.hideAllView();
		if (activity.isFinishing() || userInfo == null) {
			if (activity.needRefresh) {
				activity.showReloadingView();
			}
			return;
		}

		PersionalHomePageActivity.resetPlayLoadCount(activity);
		PersionalHomePageActivity.resetMedalLoadCount(activity);
		PersionalHomePageActivity.clearNeedRefresh(activity);
		PersionalHomePageActivity.resetVisitorLoadCount(activity);

		activity.userInfo = userInfo;

        // Recent plays are parsed from userInfo.rawJson; the other lists come from the full
        // responseStr.
        activity.latestPlays = LatestPlay.parseLatestPlays(userInfo.rawJson);
        activity.latestVisitors = LatestVisitor.parseVisitors(responseStr);
        activity.medalList = MedalEntity.parseMedalList(responseStr);
        activity.giftList = FeedEntity.parseFeeds(responseStr);
        activity.medalSummary = MedalInfoEntity.parseMedalInfo(responseStr);

		PersionalHomePageActivity.showUserInfo(activity);
	}

}
