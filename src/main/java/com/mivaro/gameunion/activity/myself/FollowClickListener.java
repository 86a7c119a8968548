/*
 * Handles the follow button on a profile page. A logged-out user is sent to login. For relation 2
 * or 3 while contact upload is off, a confirm dialog is shown first and FollowDialogListener
 * follows on confirm. Otherwise a stats event is reported and the follow request is sent at once.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;

final class FollowClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	FollowClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!LoginManager.isLoggedIn()) {
			LoginManager.showLogin();
		} else if (activity.userInfo != null) {
			if ((2 == activity.userInfo.relation || 3 == activity.userInfo.relation)
					&& !AccountHelper.isContactUploadOn(activity)) {

				final ConfirmDialog alertDialog = new ConfirmDialog(activity,
						true);
				alertDialog.setTitleText(activity
						.getString(R.string.gu_myself_mateattention));
				alertDialog.setMessage(activity.getString(
						R.string.gu_myself_noboundbroadcast));
				alertDialog.setCallback(new FollowDialogListener(this));
				alertDialog.show();

			} else {

				// Maps the relation to the stats value: 2 gives 1, 3 gives 2, and 0, 1 or any
				// other value gives 0. Example: relation 3, own gender 1 and target gender 2 yield
				// bFollow|2|0|1.
				int relShip = 0;
				switch (activity.userInfo.relation) {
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
						+ (activity.userInfo.getGender() - 1);
				StatsReporter.report("gue_400600_1", reportType);
				PersionalHomePageActivity.requestFollow(activity);
			}
		}
	}

}
