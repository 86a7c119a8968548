package com.mivaro.gameunion.activity.tab.me;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.HightQualityActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.UserSession;
import com.mivaro.gameunion.activity.main.Refreshable;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 【我】Tab: 未登录时显示登录入口; 登录后显示头像、昵称、粉丝/关注数,
 * 以及我的主页、消息、粉丝、游戏秀、下载管理、设置等入口.
 */
public class TabMeActivity extends HightQualityActivity implements Refreshable {

    View loginPanel;
    View userPanel;
    ImageView avatarView;
    TextView nickView;
    TextView fansCountView;
    TextView followCountView;
    TextView messagesView;
    TextView fansView;

    private DisplayImageOptions avatarOptions;

    /** 登录状态、用户信息变化时刷新 */
    private BroadcastReceiver loginReceiver = new MeTabRefreshReceiver(this);
    private BroadcastReceiver userInfoReceiver = new MeTabRefreshReceiver(this);
    private BroadcastReceiver tokenReceiver = new MeTabRefreshReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_me);

        loginPanel = findViewById(R.id.me_login_panel);
        userPanel = findViewById(R.id.me_user_panel);
        avatarView = (ImageView) findViewById(R.id.me_avatar);
        nickView = (TextView) findViewById(R.id.me_nick);
        fansCountView = (TextView) findViewById(R.id.me_fans_count);
        followCountView = (TextView) findViewById(R.id.me_follow_count);
        messagesView = (TextView) findViewById(R.id.me_entry_messages);
        fansView = (TextView) findViewById(R.id.me_entry_fans);
        avatarOptions = ImageLoader.createOptions(R.drawable.me_avatar_default,
                R.drawable.me_avatar_default, R.drawable.me_avatar_default);

        View.OnClickListener listener = new MeEntryClickListener(this);
        int[] clickIds = { R.id.me_login_button, R.id.me_user_header, R.id.me_entry_messages,
                R.id.me_entry_fans, R.id.me_entry_game_show, R.id.me_entry_coins, R.id.me_entry_downloads,
                R.id.me_entry_settings };
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(listener);
        }
        findViewById(R.id.me_entry_recomm).setOnClickListener(listener);
        findViewById(R.id.me_entry_dynamic).setOnClickListener(listener);

        UserSession.registerRefreshReceiver(this, loginReceiver);
        MeTabRefresher.registerUserInfoReceiver(this, userInfoReceiver);
        LoginManager.registerTokenUpdateReceiver(this, tokenReceiver);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        UserSession.unregisterRefreshReceiver(this, loginReceiver);
        UserSession.unregisterRefreshReceiver(this, userInfoReceiver);
        LoginManager.unregisterTokenUpdateReceiver(this, tokenReceiver);
        super.onDestroy();
    }

    /**
     * 按登录状态显示登录入口或用户信息, 更新粉丝/关注数和未读消息数.
     */
    @Override
    public final void refresh() {
        boolean loggedIn = LoginManager.isLoggedIn();
        loginPanel.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        userPanel.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            return;
        }
        String userId = LoginManager.getUserId();
        UserInfoEntity userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            nickView.setText(TextUtils.isEmpty(userInfo.nick) ? userId : userInfo.nick);
            fansCountView.setText(getString(R.string.me_fans_count, userInfo.followerCount));
            followCountView.setText(getString(R.string.me_follow_count, userInfo.followingCount));
            ImageLoader.displayImage(userInfo.avatar, avatarView, avatarOptions);
        } else {
            nickView.setText(userId);
        }

        int unread = MsgListDao.getUnreadCount(this, userId);
        messagesView.setText(unread > 0 ? getString(R.string.me_messages) + " (" + unread + ")"
                : getString(R.string.me_messages));
        RedPointEntity point = MainTabPointDao.loadTabPoint(this, userId);
        int newFans = point != null ? point.newFansCount : 0;
        fansView.setText(newFans > 0 ? getString(R.string.me_fans) + " (+" + newFans + ")"
                : getString(R.string.me_fans));
    }
}
