/*
 * Runs the follow after the contact-upload dialog from FollowClickListener. Confirm repeats the
 * same stats report and follow request. Dismissal stores contact upload as on through
 * AccountHelper.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.DialogCallback;

final class FollowDialogListener implements DialogCallback {
	final FollowClickListener followClickListener;

	FollowDialogListener(FollowClickListener followClickListener) {
		this.followClickListener = followClickListener;
	}

	@Override
	public final void onDismiss() {
		AccountHelper.setContactUploadOn(followClickListener.activity, true);
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		int relShip = 0;
		// Relies on userInfo being set, which FollowClickListener checks before showing the
		// dialog. The mapping matches FollowClickListener: 2 to 1, 3 to 2, anything else to 0.
		switch (followClickListener.activity.userInfo.relation) {
		case 2:
			relShip = 1;
			break;
		case 3:
			relShip = 2;
			break;

		case 0:
			relShip = 0;
			break;

		case 1:
			relShip = 0;
			break;
		}
		String reportType = "bFollow|" + relShip
				+ "|"
				+ (LoginManager.getUserInfo().getGender() - 1)
				+ "|"
				+ (followClickListener.activity.userInfo.getGender() - 1);
		StatsReporter.report("gue_400600_1", reportType);
		PersionalHomePageActivity.requestFollow(followClickListener.activity);
	}

}
