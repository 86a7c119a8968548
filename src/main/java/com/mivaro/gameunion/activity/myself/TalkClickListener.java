/*
 * Opens a chat with the viewed user, passing qid, nick, avatar and relation. It then reports a
 * bTalk event with both genders minus one and closes the profile page one second later.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class TalkClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	TalkClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!LoginManager.isLoggedIn()) {
			LoginManager.showLogin();
		} else if (activity.userInfo != null) {
			ActivityLauncher.openFriendChat(activity, activity.userInfo.qid,
					activity.userInfo.nick, activity.userInfo.avatar,
					activity.userInfo.relation);
			// Example: own gender 2 and target gender 1 give bTalk|1|0.
			String reportType = "bTalk|"
					+ (LoginManager.getUserInfo().getGender() - 1)
					+ "|"
					+ (activity.userInfo.getGender() - 1);
			StatsReporter.report("gue_400600_1", reportType);
			// Posting on a view runs FinishRunnable on the UI thread after 1000 ms; the chat has
			// already been started above.
			activity.addFriendArea.postDelayed(new FinishRunnable(this), 1000L);
		}
	}

}
