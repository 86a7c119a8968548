/*
 * Publish button handler. A logged-out user is sent to login. A logged-in user who is not busy
 * gets a no-games toast when there are no local featured games, and otherwise starts
 * activity.publish().
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.R;
import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.localgame.LocalGameDao;

final class MeShowPublishClickListener implements android.view.View.OnClickListener
{

    final GameShowMeShowActivity activity;

    MeShowPublishClickListener(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(!LoginManager.isLoggedIn())
        {
            LoginManager.showLogin();
        } else
        if(!activity.busy)
        {
            // Publishing needs at least one local featured game; while the activity is busy, which
            // handler code 103 sets, taps do nothing.
            if(LocalGameDao.getLocalGames(activity.getApplicationContext()).featuredList.size() == 0)
                ToastUtil.show(activity.getApplicationContext(), GameShowMeShowActivity.appContext.getString(R.string.me_show_no_games_tips));
            else
                activity.publish();
        }
    }
}
