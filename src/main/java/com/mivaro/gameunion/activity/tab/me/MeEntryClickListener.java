package com.mivaro.gameunion.activity.tab.me;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.message.list.MessageListActivity;
import com.mivaro.gameunion.activity.myself.PersionalHomePageActivity;
import com.mivaro.gameunion.activity.myself.UserSettingHomeActivity;
import com.mivaro.gameunion.activity.myself.dynamic.DynamicActivity;
import com.mivaro.gameunion.activity.myself.fans.FansActivity;
import com.mivaro.gameunion.activity.myself.recomm.RecommActivity;
import com.mivaro.gameunion.activity.tab.me.gameshow.TabMeGameShowActivity;
import com.mivaro.gameunion.coinsaccount.CoinsAccountActivity;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 【我】页的入口: 登录、我的主页、消息、粉丝、推荐好友、我的动态、游戏秀、下载管理、设置.
 */
final class MeEntryClickListener implements View.OnClickListener {
    final TabMeActivity activity;

    MeEntryClickListener(TabMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.me_entry_downloads) {
            ActivityLauncher.openAppDownloads(activity);
            return;
        }
        if (id == R.id.me_entry_settings) {
            activity.startActivity(new Intent(activity, UserSettingHomeActivity.class));
            return;
        }
        // 其余入口需要登录
        if (!LoginManager.isLoggedIn()) {
            LoginManager.showLogin();
            return;
        }
        String qid = LoginManager.getUserId();
        Intent intent = null;
        if (id == R.id.me_user_header) {
            UserInfoEntity userInfo = LoginManager.getUserInfo();
            intent = new Intent(activity, PersionalHomePageActivity.class);
            intent.putExtra("fqid", qid);
            intent.putExtra("nick", userInfo != null ? userInfo.nick : null);
            StatsReporter.report("gue_400000_1", "btn|1");
        } else if (id == R.id.me_entry_messages) {
            intent = new Intent(activity, MessageListActivity.class);
        } else if (id == R.id.me_entry_fans) {
            intent = new Intent(activity, FansActivity.class);
            intent.putExtra("qid", qid);
        } else if (id == R.id.me_entry_recomm) {
            intent = new Intent(activity, RecommActivity.class);
        } else if (id == R.id.me_entry_dynamic) {
            intent = new Intent(activity, DynamicActivity.class);
        } else if (id == R.id.me_entry_game_show) {
            intent = new Intent(activity, TabMeGameShowActivity.class);
            intent.putExtra("pid", qid);
        } else if (id == R.id.me_entry_coins) {
            intent = new Intent(activity, CoinsAccountActivity.class);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
