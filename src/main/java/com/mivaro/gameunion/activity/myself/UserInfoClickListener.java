/*
 * Opens the user info page for the user shown on the personal home page. A stats event is reported
 * on every click, even when no user info is loaded.
 */
package com.mivaro.gameunion.activity.myself;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.activity.myself.userinfopage.UserInfoPageActivity;
import com.mivaro.gameunion.stats.StatsReporter;

//他人用户信息界面
final class UserInfoClickListener implements View.OnClickListener {
    final PersionalHomePageActivity activity;

    UserInfoClickListener(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userInfo != null) {
            // An empty nick falls back to a fixed prefix joined with the qid.
            String nickName = TextUtils.isEmpty(activity.userInfo.nick) ? "360U" + activity.userInfo.qid : activity.userInfo.nick;
            UserInfoPageActivity.launch(activity, activity.userInfo.qid, nickName);
        }
        StatsReporter.report("gue_400600_1", "btn|0");
    }

}
