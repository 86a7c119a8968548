/*
 * Opens the current feed author's home page from the name text; showFeed attaches it when the
 * signed-in viewer is the feed's author.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

final class NameClickListener implements View.OnClickListener {

    final ShowBigGameImagesActivity activity;

    NameClickListener(ShowBigGameImagesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openPersonalHomePage(activity, activity.currentFeed.user.qid, activity.currentFeed.user.nick);
    }
}
