/*
 * Opens the care list of the viewed profile. A logged-out user instead gets a confirm dialog, and
 * its CaresDialogListener opens login on confirm.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.cares.CaresActivity;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;

final class CaresClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	CaresClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (!LoginManager.isLoggedIn()) {
				ConfirmDialog alertDialog = new ConfirmDialog(activity, true);
				alertDialog.setMessage(activity
						.getString(R.string.gu_gamemedal_unspecific_follow));
				alertDialog.setCallback(new CaresDialogListener(this,
						alertDialog));
				alertDialog.show();
			} else if (activity.userInfo != null) {
				// Own page and other pages use different event ids, but both send the btn|3 label.
				if (activity.isSelf) {
					StatsReporter.report("gue_400700_1", "btn|3");
				} else {
					StatsReporter.report("gue_400600_1", "btn|3");
				}
				Intent intent = new Intent(activity, CaresActivity.class);
				intent.putExtra("qid", activity.userInfo.qid);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
