/*
 * Handles taps on the profile avatar. On the user's own page, once user info is loaded, it opens a
 * picker dialog whose result comes back through AvatarImageCallback. On any other page it opens
 * the large image in ImageActivity. Each path reports its own stats event.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.activity.showimage.ImageActivity;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.pickdialog.ShowImageDialog;

//点击头像显示大图
final class AvatarClickListener implements View.OnClickListener {
    final PersionalHomePageActivity activity;

    AvatarClickListener(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        //点击自己的头像
        if (activity.isSelf) {
            if (activity.userInfo != null) {
                // The dialog is built once and kept on the activity for later taps. updateInfo
                // below refreshes its two image URLs on every tap.
                if (activity.activityResultHandler == null) {
                    activity.activityResultHandler = new ShowImageDialog(activity, activity.userInfo.avatarLarge, activity.userInfo.avatar);
                }
                activity.activityResultHandler.updateInfo(activity.userInfo.avatarLarge, activity.userInfo.avatar);

                activity.activityResultHandler.showPicker(new AvatarImageCallback(this));

                StatsReporter.report("gue_400700_1", "btn|1");
                // Returning here stops a tap on one's own avatar from also opening ImageActivity
                // below. With isSelf set but no userInfo, control falls through and the null check
                // there does nothing.
                return;
            }
        }

        //点击他人的头像
        if (activity.userInfo != null) {
            ImageActivity.start(activity, activity.userInfo.avatarLarge, activity.userInfo.avatar);
            StatsReporter.report("gue_400600_1", "btn|1");
        }
    }
}
