/*
 * Opens the fan list of the viewed profile, passing its qid. When logged out it shows the same
 * confirm prompt as the care list, handled by FansDialogListener.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.fans.FansActivity;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;

final class FansClickListener implements View.OnClickListener {

	final PersionalHomePageActivity activity;

	FansClickListener(PersionalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!LoginManager.isLoggedIn()) {
			ConfirmDialog alertDialog = new ConfirmDialog(activity, true);
			alertDialog.setMessage(activity
					.getString(R.string.gu_gamemedal_unspecific_follow));
			alertDialog.setCallback(new FansDialogListener(this, alertDialog));
			alertDialog.show();
		} else if (activity.userInfo != null) {
			// Own page and other pages use different event ids with the label btn|2. Unlike
			// CaresClickListener, exceptions here are not caught.
			if (activity.isSelf) {
				StatsReporter.report("gue_400700_1", "btn|2");
			} else {
				StatsReporter.report("gue_400600_1", "btn|2");
			}
			Intent intent = new Intent(activity, FansActivity.class);
			intent.putExtra("qid", activity.userInfo.qid);
			activity.startActivity(intent);
		}
	}
	

}
