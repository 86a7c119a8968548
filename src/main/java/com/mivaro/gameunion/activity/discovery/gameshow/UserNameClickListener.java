/*
 * Opens the personal home page of a feed's author, passing the author's qid and nickname. bindData
 * attaches it to the avatar only when the feed has a user.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

final class UserNameClickListener implements View.OnClickListener {
    final MyCareListItem item;

    UserNameClickListener(MyCareListItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        UserInfoEntity user = item.feed.user;
        ActivityLauncher.openPersonalHomePage(item.context, user.qid,
                user.nick);
    }
}
