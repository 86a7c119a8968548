/*
 * Handles the publish button in the main screen's title. It reports a stat based on the current
 * tab, then checks that the user is logged in, then checks that featured local games exist. Only
 * when both checks pass does it show the photo picker. That picker is stored on the activity so
 * that onActivityResult can forward results to it, and the image it picks reaches the activity's
 * onPicked.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.pickdialog.BasePickDialog;

import java.util.List;

final class PublishClickListener implements View.OnClickListener {
    final GameShowMainActivity activity;

    PublishClickListener(GameShowMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int position = activity.pagerAdapter.getViewPager().getCurrentItem();
        if (position == 1) {
            StatsReporter.report("gue_300700_1", "btn|1");
        } else {
            StatsReporter.report("gue_300600_1", "btn|1");
        }
        if (!LoginManager.isLoggedIn()) {
            final ConfirmDialog dialog = new ConfirmDialog(activity, true);
            dialog.setMessage(activity.getString(R.string.meshow_without_login));
            dialog.setCallback(new LoginDialogListener(this, dialog));
            dialog.show();
        } else {
            List games = LocalGameDao.getLocalGames(activity.context).featuredList;
            if (games == null || games.size() == 0) {
                GameShowMeShowActivity.showNoGameDialog(activity);
            } else {
                // Created once and reused on later taps.
                if (activity.photoPicker == null) { // 照片对话框
                    activity.photoPicker = new BasePickDialog(activity);
                }
                activity.photoPicker.showPicker(activity);
                // A minimum width of 200 matches the decode on the compose screen.
                activity.photoPicker.setMiniWidth(200);
            }
        }
    }
}
